/*
 * Saves uploaded lecturer course costing rows: each WSCourseLeturerCostDtlsModel is mapped with
 * Dozer to a CourseLecturerCostDtls entity and passed to CourseLecturerCostDtlsService.create, one
 * row at a time in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCourseLeturerCostDtlsModel;
import in.oblaro.academia.server.entity.CourseLecturerCostDtls;
import in.oblaro.academia.server.service.CourseLecturerCostDtlsService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class LecturerCourseCostingWriter implements ItemWriter<WSCourseLeturerCostDtlsModel> {
	

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CourseLecturerCostDtlsService courseLecturerCostDtlsService;
	
	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Writting bulk Lecturer Costing for Course";

	/**
	 * @param wsCostDtlsModels
	 * @throws Exception: throws Generic Exceptions
	 */
	@Override
	public void write(List<? extends WSCourseLeturerCostDtlsModel> wsCostDtlsModels) throws Exception {
		
		LOGGER.info(LOGGER_INFO);
		
		for (WSCourseLeturerCostDtlsModel wsCourseLeturerCostDtlsModel : wsCostDtlsModels) {
			// Dozer decides which fields reach the entity, so a field added to the model is saved
			// only if the mapping carries it across.
			CourseLecturerCostDtls courseCostDtls = mapper.map(wsCourseLeturerCostDtlsModel, CourseLecturerCostDtls.class);
			// There is no per-row catch, so an exception from create stops the chunk at that row.
			courseLecturerCostDtlsService.create(courseCostDtls);
		}
		
	}
}
