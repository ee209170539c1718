/*
 * Adds a lookup of LessonPlanExamDetails by lesson plan id and a bulk delete that takes a list of
 * the same entity type, so the lookup's result can be passed straight in.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessonPlanExamDetails;

import java.util.List;

public interface LessonPlanExamDetailsService extends GenericService<LessonPlanExamDetails> {

    List<LessonPlanExamDetails> findExamDetailByLessonPlanId(Long lessonPlanId);

    void deleteAllExamDetailbyLessonPlan(List<LessonPlanExamDetails> examDetails);
}
