/*
 * Declares the queries for SubjectMarkInfo entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SubjectMarkInfo;

import java.util.List;

public interface SubjectMarkInfoDAO extends GenericDAO<SubjectMarkInfo, Long>{

	/**
	 * A program id and an assessment setting id together select one record.
	 */
	SubjectMarkInfo findExistingMarkInfo(Long programId, Long assessmentSettingId);

	/**
	 * The evaluation level is passed as a String, and the result is a List.
	 */
	List<SubjectMarkInfo> checkPersonValidationForAssessmentLevel(Long departmentId, String assessmentEvaluationLevel);

}
