/*
 * Saves uploaded lecturer service costing rows by mapping each WSServiceLeturerCostDtlsModel with
 * Dozer to a ServiceLecturerCostDtls entity and calling ServiceLecturerCostDtlsService.create for
 * it, one row at a time in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSServiceLeturerCostDtlsModel;
import in.oblaro.academia.server.entity.ServiceLecturerCostDtls;
import in.oblaro.academia.server.service.ServiceLecturerCostDtlsService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class LecturerServiceCostingWriter implements ItemWriter<WSServiceLeturerCostDtlsModel> {
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ServiceLecturerCostDtlsService serviceLecturerCostDtlsService;
	
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Writting bulk Lecturer Costing for Course";
	@Override
	public void write(List<? extends WSServiceLeturerCostDtlsModel> wsCostDtlsModels) throws Exception {
		LOGGER.info(LOGGER_INFO);
		for (WSServiceLeturerCostDtlsModel wsCourseLeturerCostDtlsModel : wsCostDtlsModels) {
			// Field transfer relies wholly on the Dozer mapping between the model and the entity.
			ServiceLecturerCostDtls courseCostDtls = mapper.map(wsCourseLeturerCostDtlsModel, ServiceLecturerCostDtls.class);
			// Any exception from create propagates and ends the write at the current row.
			serviceLecturerCostDtlsService.create(courseCostDtls);
		}
		
	}
}
