/*
 * GenericDAO over LessonPlanningExamDuration and Long, adding one parameterless list finder.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LessonPlanningExamDuration;

import java.util.List;

public interface LessonPlanningExamDurationDAO extends GenericDAO<LessonPlanningExamDuration , Long> {

	List<LessonPlanningExamDuration> findAllLessonPlanningExamDuration();

}
