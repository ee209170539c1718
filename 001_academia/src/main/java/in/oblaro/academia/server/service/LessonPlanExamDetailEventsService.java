/*
 * Adds two bulk deletes for LessonPlanExamDetailEvents, one taking the entities themselves and one
 * taking only their Long ids; neither returns a result.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessonPlanExamDetailEvents;

import java.util.List;

public interface LessonPlanExamDetailEventsService extends GenericService<LessonPlanExamDetailEvents> {

    void deleteAllExamEvents(List<LessonPlanExamDetailEvents> examDetailEvents);

    void deleteAllExamEventsByIds(List<Long> idList);
}
