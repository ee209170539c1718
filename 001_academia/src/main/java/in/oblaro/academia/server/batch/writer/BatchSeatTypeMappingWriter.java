/*
 * Writes a chunk of batch seat-type configurations by turning each item into a seat configuration
 * entity and passing it to the seat-configuration service one at a time.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

@SuppressWarnings("unused")
public class BatchSeatTypeMappingWriter implements ItemWriter<WSProgramBatchSeatConfiguration> {

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private DozerBeanMapper mapper;

	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Writting bulk batch Seat Type Configuration";

	@Override
	public void write(List<? extends WSProgramBatchSeatConfiguration> wsProgramBatchSeatConfiguration) throws Exception {
		// Logs once per chunk, not once per item.
		LOGGER.info(LOGGER_INFO);
		for (WSProgramBatchSeatConfiguration wsBatchSeatTypeConfiguration : wsProgramBatchSeatConfiguration) {

			// Conversion goes through MappingUtil.includeCustomData with the shared Dozer mapper
			// rather than a plain map call.
			ProgramBatchSeatConfiguration programBatchSeatConfiguration = MappingUtil.includeCustomData(mapper,
					wsBatchSeatTypeConfiguration, ProgramBatchSeatConfiguration.class);

			// Each entity is handed over on its own, so the service is called once per item.
			programBatchSeatConfigurationService.bulkBatchSeatTypeMapping(programBatchSeatConfiguration);

		}
	}

}
