/*
 * Declares the data-access contract for LessonPlanningAssessmentTransferredSkillMulti, adding
 * lookup by one event id and bulk deletion by several event ids to the generic operations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkillMulti;

import java.util.List;

public interface LessonPlanningAssessmentTransferredSkillMultiDAO extends GenericDAO<LessonPlanningAssessmentTransferredSkillMulti, Long> {

	List<LessonPlanningAssessmentTransferredSkillMulti> findByEventId(Long id);

	Boolean deleteByEventIds(List<Long> eventId);

}
