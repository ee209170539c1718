/*
 * GenericDAO over LessonPlanExamDetailEvents and Long, plus a delete by id list returning boolean.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LessonPlanExamDetailEvents;

import java.util.List;

public interface LessonPlanExamDetailEventsDAO extends GenericDAO<LessonPlanExamDetailEvents, Long>{

	boolean deleteExamEventsByIds(List<Long> params);

}
