/*
 * Adds one no-argument method that returns LessonPlanningSubObjectiveCSM entities as a list,
 * beside the generic operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;

import java.util.List;

public interface LessonPlanningSubObjectiveCSMService extends GenericService<LessonPlanningSubObjectiveCSM> {

    List<LessonPlanningSubObjectiveCSM> findAllLessonPlanningSubObjectiveCSMData();
}
