/*
 * Saves uploaded fee stage head configurations one at a time. Each row is mapped to a
 * FeeStageHeadConfiguration, and every fee payment, fee refund and late fee in its three child
 * sets is pointed back at that configuration before createThroughUI saves it.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeePayment;
import in.oblaro.academia.server.entity.FeeRefund;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LateFee;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;

import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSFeeHeadWriter implements ItemWriter<WSFeeStageHeadConfiguration> {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeeHeadService feeHeadService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Started the writer";

	@Override
	public void write(List<? extends WSFeeStageHeadConfiguration> wSFeeStageHeadConfigurations) throws Exception {
		LOGGER.info(LOGGER_INFO);

		for (WSFeeStageHeadConfiguration wSFeeStageHeadConfiguration : wSFeeStageHeadConfigurations) {

			FeeStageHeadConfiguration feeStageHeadConfiguration = mapper.map(wSFeeStageHeadConfiguration,FeeStageHeadConfiguration.class);
			// Each child gets the parent reference set here, so it reaches the service already
			// linked to this configuration; a null set would throw in the loop.
			Set<FeePayment> feePayments = feeStageHeadConfiguration.getFeePayments();
			for (FeePayment feePayment : feePayments) {
				feePayment.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
			}
			Set<FeeRefund> feeRefunds = feeStageHeadConfiguration.getFeeRefunds();
			for (FeeRefund feeRefund : feeRefunds) {
				feeRefund.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
			}
			Set<LateFee> lateFees = feeStageHeadConfiguration.getLateFees();
			for (LateFee lateFee : lateFees) {
				lateFee.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
			}
			// Nothing is caught here, so an exception from mapping or saving leaves write and
			// stops the remaining rows.
			feeStageHeadConfigurationService.createThroughUI(feeStageHeadConfiguration);
		}

	}

}
