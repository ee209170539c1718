/*
 * GenericDAO over LessonPlanExamDetails and Long, adding one list finder taking a lessonPlanId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LessonPlanExamDetails;

import java.util.List;

public interface LessonPlanExamDetailsDAO extends GenericDAO<LessonPlanExamDetails, Long> {

	List<LessonPlanExamDetails> findExamDetailByLessonPlanId(Long lessonPlanId);

}
