/*
 * Looks up LessonPlanningAssessmentLearningOutcomeMulti rows by one event id or by a list of them,
 * and deletes by a list of event ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessonPlanningAssessmentLearningOutcomeMulti;

import java.util.List;

public interface LessonPlanningAssessmentLearningOutcomeMultiService extends GenericService<LessonPlanningAssessmentLearningOutcomeMulti> {

    List<LessonPlanningAssessmentLearningOutcomeMulti> findByEventId(Long eventId);

    /**
     * Returns a boxed Boolean as its only outcome.
     */
    Boolean deleteByEventIds(List<Long> eventId);

    List<LessonPlanningAssessmentLearningOutcomeMulti> findByEventIds(List<Long> assessmentEventIds);
}
