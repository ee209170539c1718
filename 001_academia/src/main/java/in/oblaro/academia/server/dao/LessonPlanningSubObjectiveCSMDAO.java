/*
 * GenericDAO over LessonPlanningSubObjectiveCSM and Long, adding one parameterless finder
 * returning a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;

import java.util.List;

public interface LessonPlanningSubObjectiveCSMDAO  extends GenericDAO<LessonPlanningSubObjectiveCSM , Long>{

	List<LessonPlanningSubObjectiveCSM> findAllLessonPlanningSubObjectiveCSMData();

}
