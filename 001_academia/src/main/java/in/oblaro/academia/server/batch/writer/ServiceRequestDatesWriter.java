/*
 * Stores bulk service request setup dates: each item is mapped by Dozer into a new entity and
 * created through the service, one call per item, after a single info log for the chunk.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSServiceRequestSetupDates;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ServiceRequestDatesWriter implements ItemWriter<WSServiceRequestSetupDates> {

	@Autowired
	private DozerBeanMapper					mapper;

	@Autowired
	private ServiceRequestSetupDatesService	serviceRequestSetupDatesService;

	private static final Logger				LOGGER			= LogManager.getLogger();
	
	private static final String LOGGER_INFO = "Writting bulk service request setup dates";

	@Override
	public void write(List<? extends WSServiceRequestSetupDates> wsServiceRequestSetupDatesList) throws Exception {
		// Logged once per chunk, not once per item.
		LOGGER.info(LOGGER_INFO);
		for (WSServiceRequestSetupDates wsServiceRequestSetupDates : wsServiceRequestSetupDatesList) {
			ServiceRequestSetupDates serviceRequestSetupDates = mapper.map(wsServiceRequestSetupDates, ServiceRequestSetupDates.class);

			// Each row is created as new with no check for an existing record, and a failing
			// create stops the rest of the chunk.
			serviceRequestSetupDatesService.create(serviceRequestSetupDates);
		}
	}

}
