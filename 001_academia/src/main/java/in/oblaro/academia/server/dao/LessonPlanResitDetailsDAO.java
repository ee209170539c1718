/*
 * GenericDAO over LessonPlanResitDetails and Long, adding one list finder taking a lessonPlanId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LessonPlanResitDetails;

import java.util.List;

public interface LessonPlanResitDetailsDAO extends GenericDAO<LessonPlanResitDetails, Long> {

	List<LessonPlanResitDetails> findResitDetailByLessonPlanId(Long lessonPlanId);

}
