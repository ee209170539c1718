/*
 * Declares lookups by one or several event ids and a delete by event ids for
 * LessonPlanningAssessmentLearningOutcomeMulti records, on top of the generic DAO operations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentLearningOutcomeMulti;

import java.util.List;

public interface LessonPlanningAssessmentLearningOutcomeMultiDAO  extends GenericDAO<LessonPlanningAssessmentLearningOutcomeMulti, Long>{
	
	public List<LessonPlanningAssessmentLearningOutcomeMulti> findByEventId(Long id);

	

	public Boolean deleteByEventIds(List<Long> eventIds);



	public List<LessonPlanningAssessmentLearningOutcomeMulti> findByEventIds(List<Long> eventIds);

}
