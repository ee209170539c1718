/*
 * Declares the contract for ExamRevaluationRuleMapping records on top of GenericService. It adds
 * lookups by RevaluationType and period, a filtered name-value listing, a count check returning
 * text, and a lookup by rule id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.server.entity.ExamRevaluationRuleMapping;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ExamRevaluationRuleMappingService extends GenericService<ExamRevaluationRuleMapping> {

	/**
	 * The parameter named status is a RevaluationType. The method returns one model, not a list.
	 */
	public ExaminationStudentRevaluationModel findRuleMappingByTypeAndPeriod(RevaluationType status, Long programId, Long academicSessionId, Long examCycleId, Long semesterId);

	public List<NameValueModel> findRuleMappingByRevaluation(Long programId, String program, String searchTerm, Date startDate, Date endDate,
															 Long academicSessionId, Long examCycleId, String semester, Long semesterId, Long studentRevalId, String courseCode,
															 Long examSubjectId);

	/**
	 * resultId is an Integer while the other ids in this interface are Long. The check's outcome
	 * comes back as a String.
	 */
	public String findCountValidity(Integer count, Long addRuleId, Integer selectedStudentsCount, Integer resultId);

	public List<ExamRevaluationRuleMapping> findByRevalRule(Long id);

}
