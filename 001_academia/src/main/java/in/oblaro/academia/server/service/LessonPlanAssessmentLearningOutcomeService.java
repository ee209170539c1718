/*
 * Adds a no-argument list method and a lookup by id; although its name starts with findAll, the
 * lookup returns one entity, not a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessonPlanAssessmentLearningOutcome;

import java.util.List;

public interface LessonPlanAssessmentLearningOutcomeService extends GenericService<LessonPlanAssessmentLearningOutcome> {

    List<LessonPlanAssessmentLearningOutcome> getAll();

    LessonPlanAssessmentLearningOutcome findAllLessonPlanningAssessmentOutComebyId(Long assessmentId);

}
