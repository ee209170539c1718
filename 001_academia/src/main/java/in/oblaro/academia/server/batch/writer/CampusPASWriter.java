/*
 * Spring Batch writer that maps assessment schedule models to AssessmentSchedules entities with
 * Dozer and saves the kept entities of a chunk together in a single
 * AssessmentSchedulesService.updateAll call.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.AssessmentSchedules;
import in.oblaro.academia.server.exam.main.service.AssessmentSchedulesService;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CampusPASWriter implements ItemWriter<AssessmentSchedulesModel> {

	@Autowired
	private DozerBeanMapper		mapper;
	
	@Autowired
	private AssessmentSchedulesService assessmentSchedulesService;

	
	@Override
	public void write(List<? extends AssessmentSchedulesModel> list) throws Exception {
		
		List<AssessmentSchedules> assessmentScheduleList = new ArrayList<AssessmentSchedules>() ;
		
		for (AssessmentSchedulesModel assessmentScheduleModel:list) {
			// Null items and items without an academic term id are dropped, so a chunk of three
			// where one lacks the term id sends two entities.
			if (assessmentScheduleModel != null && assessmentScheduleModel.getAcademicTermId() != null) { 
		        AssessmentSchedules schedule = mapper.map(assessmentScheduleModel, AssessmentSchedules.class);
		        assessmentScheduleList.add(schedule);
		    }
		}
		
		// No service call is made when every item was dropped; any exception from updateAll is
		// rethrown unchanged.
		if (assessmentScheduleList != null && !assessmentScheduleList.isEmpty()) {
			try {
				assessmentSchedulesService.updateAll(assessmentScheduleList) ;
			} catch (Exception e) {
				throw e;
			}
		}

		
	}

	
}
