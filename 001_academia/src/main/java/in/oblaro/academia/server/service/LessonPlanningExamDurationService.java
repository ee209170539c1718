/*
 * Adds one no-argument method that returns LessonPlanningExamDuration entities as a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessonPlanningExamDuration;

import java.util.List;

public interface LessonPlanningExamDurationService extends GenericService<LessonPlanningExamDuration> {

    List<LessonPlanningExamDuration> findAllLessonPlanningExamDuration();

}
