/*
 * GenericDAO over LessonPlanningAssessmentTransferredSkill and Long, adding a single parameterless
 * finder returning a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkill;

import java.util.List;

public interface LessonPlanningAssessmentTransferredSkillDAO
		extends GenericDAO<LessonPlanningAssessmentTransferredSkill, Long> {

	List<LessonPlanningAssessmentTransferredSkill> findAllLessonPlanningAssessmentTransferredSkill();

}
