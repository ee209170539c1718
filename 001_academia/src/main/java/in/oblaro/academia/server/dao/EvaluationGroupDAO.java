/*
 * Declares query methods over EvaluationGroup on top of GenericDAO, whose type arguments bind it
 * to that entity and to Long. Most lookups return list models such as NameValueModel,
 * ProgramAndBatchListModel, GPAReportModel or WSEvaluationGroupModel. A few return EvaluationGroup
 * objects, namely the academy-location search and the fee-plan search. Filters are declared as
 * boxed types, so a caller can pass null for any of them.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupModel;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueEvalGroupModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramAndBatchListModel;

import java.util.Date;
import java.util.List;

public interface EvaluationGroupDAO extends GenericDAO<EvaluationGroup, Long> {

	/**
	 * Takes the code together with a group id, an academic year and a location, so the answer
	 * depends on all four inputs and not on the code alone. The Boolean result is boxed, so
	 * testing it directly in a condition throws if an implementation returns null.
	 */
	Boolean isGroupCodeExist(String groupCode, Long evaluationGroupId, Long academicYearId, Long academyLocationId);

	List<ProgramAndBatchListModel> findAllProgramAndBatchByEvaluationGroupId(Long evaluationGroupId, String evalGroupStatus);

	List<NameValueModel> findAllEvaluationGroupSequenceByEvaluationGroupId(Long evaluationGroupId);

	List<NameValueModel> findAllSeatTypeByEvaluationGroupId(Long evaluationGroupId);

	/**
	 * Status and type filters here and in the neighbouring methods are plain Strings. They are not
	 * an enumeration like the StudentResultStatusEnum taken by
	 * findAllPeriodsByEvaluationProgramBatcheGroup, so nothing at compile time limits which values
	 * are passed.
	 */
	List<NameValueModel> findAllEvalGroupByProgBatchAndCourseStage(Long programId, Long batchId, String stage, Long planId,
			String evalGroupType, Long periodId, Boolean isForCurrentGrpUnRankedResultData);

	List<NameValueModel> findAllEvalGroupByEvalGroupStatusNotCompleted(Long stageId);

	List<NameValueModel> findAllEvalGroupByEvalGroupStatusCompleted(Long stageId);

	List<NameValueModel> findAllEvaluationStageWhoseStatusCompleted(String evalGroupStatus, Long academicYearId);

	List<NameValueModel> findAllEvaluationGroupWhoseStatusNotCompletedAndStage(String evalGroupType, Long academicYearId);

	/**
	 * Takes lists of location ids and academic year ids but a single category type id and a single
	 * group id. A caller wanting several categories must therefore call once per category.
	 */
	List<EvaluationGroup> findAllEvalGroupforAcademyLocationIds(List<Long> academyLocationId, String evalGroupStatus,
			List<Long> academicYearIds, Long evalGroupCategoryTypeId, Long evalGroupId);

	List<EvaluationGroup> findAllEvalGroupWhereFeePlanIsNotNullAndNotCompleted();

	ApplyForEvaluationGroupModel findApplicationDetails(Long applicationId);

	List<NameValueModel> findAllAssesmentGroupMarksheet(Long evaluationGroupId, Long admissionId, String wsApplicationEvalPeriodStatusEnumDB, Long periodId, String evalGroupType, Boolean isFinal);

	List<NameValueModel> findAllPeriodsByEvaluationProgramBatcheGroup(Long evaluationGroupId, Long batchId,
			StudentResultStatusEnum resultStatus, String evaluationstage, Long semester);

	List<NameValueModel> findAllEvalGroupForimportScreen(String evalGroupType, Long academicYearId);

	List<GPAReportModel> findAllEvalGroupByProgBatchAndPeriod(Long programId, Long batchId, Long admissionId, Long periodId, List<Long> programIds,
			String evalGroupType, Long sectionId, String courseType);

	Long updateValidTillData();

	NameValueModel findAssessmentGroupPrintName(Long assessmentId);

	List<NameValueModel> findAllEvalGroupByProgBatchAndStudent(Long programBatchId, Long periodId, String courseStage, Long courseVariantId,
			String assessmentGroupType, Long studentId, Long id);

	/**
	 * Takes twenty-one parameters ending with DataListCriteria. Four of them are Date bounds, a
	 * from and to pair for the result-out date and another for the exam-end date. Most parameters
	 * are Long and sit side by side, so swapping two still compiles, and call sites must keep this
	 * exact order.
	 */
	List<WSEvaluationGroupModel> findAllEvaluationGroup(Long applicationId, Long id, Long programId, Long batchId, Long organisationId, Long statusId, Long categoryId,
			Long academyLocationId, Long academicYearId, Long programCategory, String evalGroupAdmissionStatus, Long studentId, String studentResultInForMarkSheet,
			Long userId, String status, String evalGroupType, Date resultOutDateFrom, Date resultOutDateTo, Date examEndDateFrom, Date examEndDateTo,
			DataListCriteria criteria);

	List<NameValueEvalGroupModel> findAllEvalGroupByProgramBatchAndStudentId(Long programId, Long batchId, Long studentId);

	List<NameValueModel> findAllEvalGroupByAcademicTerm(Long academicYearId, Long academicTermId, String evalGroupType);

}
