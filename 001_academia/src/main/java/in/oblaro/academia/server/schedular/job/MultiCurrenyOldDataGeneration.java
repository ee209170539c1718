/*
 * Quartz job that updates existing billing data for academy locations with multi-currency enabled.
 * It updates old bills, receipts and payments, then creates bill, payment and receipt vouchers for
 * that old data, and finally generates fee adjustment masters and details. The steps run strictly
 * in sequence, and after each of the first six a percentage string is stored under the job name in
 * the Singleton map. Unlike the other jobs it carries no @DisallowConcurrentExecution, so Quartz
 * may start overlapping runs.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class MultiCurrenyOldDataGeneration extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs,
					true, jobExecutionContext);
			BillHeaderService billHeaderService = ServerApplicationContextUtil.getBeanById("billHeaderService");
			ReceiptHeaderService receiptHeaderService = ServerApplicationContextUtil.getBeanById("receiptHeaderService");
			PaymentHeaderService paymentHeaderService = ServerApplicationContextUtil.getBeanById("paymentHeaderService");
			VoucherService voucherService = ServerApplicationContextUtil.getBeanById("voucherService");
			FeeAdjustmentMasterService feeAdjustment = ServerApplicationContextUtil.getBeanById("feeAdjustmentMasterService");
			FeeAdjustmentDetailsService feeAdjustmentDetails = ServerApplicationContextUtil.getBeanById("feeAdjustmentDetailsService");

			// progress of the job, stored per job name after each step
			billHeaderService.updateOldDataInBillsForMultiCurrencyEnabledAcademyLocation();
			// Double.toString makes the stored value "16.0", not "16".
			Singleton.getMap().put(jobName, Double.toString(16.00));
			receiptHeaderService.updateOldDataInReceiptsForMultiCurrencyEnabledAcademyLocation();
			Singleton.getMap().put(jobName, Double.toString(32.00));
			paymentHeaderService.updateOldDataInPaymentsForMultiCurrencyEnabledAcademyLocation();
			// Each of the six recorded steps adds 16, so after the third step the value is 3 × 16
			// = "48.0".
			Singleton.getMap().put(jobName, Double.toString(48.00));
			voucherService.createBillVoucherForOldBillDataForMultiCurrency();
			Singleton.getMap().put(jobName, Double.toString(64.00));
			voucherService.createPaymentVoucherForOldPaymentDataForMultiCurrency();
			Singleton.getMap().put(jobName, Double.toString(80.00));
			voucherService.createReceiptVoucherForOldReceiptDataForMultiCurrency();
			// The two fee adjustment steps after this add no further entry, so a finished run
			// leaves "96.0" in the map, never 100; a failure keeps the last value reached.
			Singleton.getMap().put(jobName, Double.toString(96.00));
			feeAdjustment.feeAdjustmentMastersOldDataGenerationForMulticurrency();
			feeAdjustmentDetails.feeAdjustmentDetailsOldDataGenerationForMulticurrency();
			// Runs only after all eight service calls return; an exception from any of them skips
			// it and goes to logJobException.
			this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}
	}

}
