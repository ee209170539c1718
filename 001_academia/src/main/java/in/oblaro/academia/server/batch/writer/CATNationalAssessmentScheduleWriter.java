/*
 * Converts assessment schedule models to entities with Dozer and saves the whole chunk through the
 * assessment schedules service in a single createAllData call.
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

public class CATNationalAssessmentScheduleWriter implements ItemWriter<AssessmentSchedulesModel>{
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AssessmentSchedulesService assessmentSchedulesService;
	@Override
	public void write(List<? extends AssessmentSchedulesModel> list) throws Exception {		
		List<AssessmentSchedules> assessmentScheduleList=new ArrayList();
		for(AssessmentSchedulesModel assessmentScheduleModel: list){
			// Null models and models without an academic term id are skipped without any error, so
			// they are never saved.
			if(assessmentScheduleModel!=null && assessmentScheduleModel.getAcademicTermId()!=null){
				AssessmentSchedules schedule=mapper.map(assessmentScheduleModel,AssessmentSchedules.class);
				assessmentScheduleList.add(schedule);
			}
		}
		// When every item was filtered out, the service is not called; any exception from the save
		// reaches the batch framework unchanged.
		if(assessmentScheduleList!=null && !assessmentScheduleList.isEmpty()){
			try{
				assessmentSchedulesService.createAllData(assessmentScheduleList);
			}catch(Exception e){
				throw e;
			}
		}
	}
		
}
