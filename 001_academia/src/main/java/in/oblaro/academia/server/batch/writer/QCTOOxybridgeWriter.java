/*
 * Maps assessment schedule models to entities with Dozer and updates them in one updateAll call
 * per chunk. Null models are dropped, and when nothing remains, no update is made. Exceptions from
 * updateAll propagate unchanged.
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

public class QCTOOxybridgeWriter implements ItemWriter<AssessmentSchedulesModel> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AssessmentSchedulesService assessmentSchedulesService;

	@Override
	public void write(List<? extends AssessmentSchedulesModel> list) throws Exception {
		List<AssessmentSchedules> assessmentScheduleList = new ArrayList<AssessmentSchedules>();
		AssessmentSchedules schedule;
		for (AssessmentSchedulesModel assessmentScheduleModel : list) {
			if (assessmentScheduleModel != null) {
				// Models without an academic term id are dropped silently instead of failing the
				// chunk.
				if (assessmentScheduleModel.getAcademicTermId() != null) {
					schedule = mapper.map(assessmentScheduleModel, AssessmentSchedules.class);
					assessmentScheduleList.add(schedule);
				}
			}
		}
		if (assessmentScheduleList != null && !assessmentScheduleList.isEmpty()) {
			try {
				assessmentSchedulesService.updateAll(assessmentScheduleList);
			} catch (Exception e) {
				throw e;
			}
		}
	}

}
