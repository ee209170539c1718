/*
 * Adds one no-argument method that returns LessonPlanningAssessmentTransferredSkill entities as a
 * list, next to the generic service operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkill;

import java.util.List;

public interface LessonPlanningAssessmentTransferredSkillService extends GenericService<LessonPlanningAssessmentTransferredSkill> {

    List<LessonPlanningAssessmentTransferredSkill> findAllLessonPlanningAssessmentTransferredSkill();

}
