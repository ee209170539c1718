/*
 * GenericDAO over LessonPlanAssessmentLearningOutcome and Long, adding getAll, a parameterless
 * list finder.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LessonPlanAssessmentLearningOutcome;

import java.util.List;

public interface LessonPlanAssessmentLearningOutcomeDAO extends GenericDAO<LessonPlanAssessmentLearningOutcome, Long> {

	List<LessonPlanAssessmentLearningOutcome> getAll();

}
