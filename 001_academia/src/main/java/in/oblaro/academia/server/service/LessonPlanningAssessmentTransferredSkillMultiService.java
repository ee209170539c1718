/*
 * Has the same shape as the learning-outcome multi service but without the list lookup: it finds
 * by one assessment event id and deletes by a list of them, with a boxed Boolean result.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkillMulti;

import java.util.List;

public interface LessonPlanningAssessmentTransferredSkillMultiService extends GenericService<LessonPlanningAssessmentTransferredSkillMulti> {

    List<LessonPlanningAssessmentTransferredSkillMulti> findByEventId(Long assessmentEventId);

    Boolean deleteByEventIds(List<Long> assessmentEventId);

}
