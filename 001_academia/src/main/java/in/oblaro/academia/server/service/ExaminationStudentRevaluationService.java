/*
 * Declares student-revaluation operations: creating revaluations from several id lists, listing
 * results for remarks, criteria lookups as a String-to-String map, generating a revaluation
 * without fee from a payment model, and a single lookup by admission and result ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.server.model.ExaminationRevaluationStudentModel;

import java.util.List;
import java.util.Map;

public interface ExaminationStudentRevaluationService extends GenericService<ExaminationStudentRevaluation> {

	/**
	 * Takes three parallel lists alongside single ids and a RepetitionTypeEnum. It returns a
	 * single Long rather than one id per created record.
	 */
	Long create(List<Long> plannedServiceIds, List<Long> evaluationGroupIds, List<RevaluationType> revaluationTypeIds,
			Long refId, Long newCode, RepetitionTypeEnum failedCode);

	/**
	 * Most of the twelve filters are Long ids, with String filters at the start and end. The
	 * Boolean published flag sits between them.
	 */
	List<ExaminationRevaluationStudentModel> findAllExaminationResultForRemark(String examinationYear,
			String revaluationTypeId, Long mappingId, Long courseStructureCodeValueId, Long sectionId, Long subjectId,
			Long methodId, Long levelId, Long subTypeId, Long masterDataCodeId, Boolean published, String name);

	Map<String, String> findRevaluationByCriteria(Long revalType, Long revalTypeId);

	String generateRevaluationWithoutFee(ExamRevalPaymentModel model);

	/**
	 * Both arguments are Long ids in a fixed order, admission first. Swapping them compiles
	 * without error.
	 */
	ExaminationStudentRevaluation findByAdmissionIdAndExaminationResultId(Long admissionId, Long revalTypeId);
}
