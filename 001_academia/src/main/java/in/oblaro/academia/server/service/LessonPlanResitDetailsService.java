/*
 * Has the same shape as the exam-details service, for LessonPlanResitDetails: a lookup by lesson
 * plan id that returns a list, and a bulk delete that takes a list of the same type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessonPlanResitDetails;

import java.util.List;

public interface LessonPlanResitDetailsService extends GenericService<LessonPlanResitDetails> {

    List<LessonPlanResitDetails> findResitDetailByLessonPlanId(Long lessonPlanId);

    void deleteAllLessonPlanResitDetails(List<LessonPlanResitDetails> resitDetails);
}
