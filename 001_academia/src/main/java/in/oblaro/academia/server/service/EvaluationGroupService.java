/*
 * Declares the service contract for EvaluationGroup, adding group-specific lookups and checks to
 * the GenericService operations bound to that entity. The lookups take program, batch, period,
 * stage, academy location and status identifiers as filters. They return projection models such as
 * NameValueModel, AvailableBatchesModel, GPAReportModel and WSEvaluationGroupModel;
 * findAllEvalGroupforAcademyLocationIds is the one lookup that returns full EvaluationGroup
 * entities. Status usually travels as a plain String, and only
 * findAllPeriodsByEvaluationProgramBatcheGroup also takes a StudentResultStatusEnum. The interface
 * declares no call order, so each method's behaviour comes from the implementing class.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationGroup;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupModel;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.model.AvailableBatchesModel;
import in.oblaro.academia.server.model.EvaluationGroupAvailableBatchDatesModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueEvalGroupModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramAndBatchListModel;

import java.util.List;

/**
 * Binding GenericService to EvaluationGroup fixes the entity type that every inherited generic
 * operation works on.
 */
public interface EvaluationGroupService extends GenericService<EvaluationGroup> {

	/**
	 * The result is a Boolean wrapper, not a primitive, so unboxing it into a boolean throws
	 * NullPointerException if an implementation ever returns null.
	 */
	Boolean isGroupCodeExist(String name, Long id, Long evaluationProgramId, Long evaluationBatchId);

	List<AvailableBatchesModel> findAllAvailBatches(Long programId);

	EvaluationGroupAvailableBatchDatesModel findAllAvailDates(Long evaluationGroupId);

	List<ProgramAndBatchListModel> findAllProgramAndBatchByEvaluationGroupId(Long programId, String status);

    List<NameValueModel> findAllEvaluationGroupSequenceByEvaluationGroupId(Long evaluationGroupId);

	List<NameValueModel> findAllSeatTypeByEvaluationGroupId(Long evaluationGroupId );

	/**
	 * Four of the seven parameters are Long, so swapping evaluationProgramId, evaluationBatchId,
	 * groupId or multipleRecordId still compiles; callers must keep the declared order.
	 */
	List<NameValueModel> findAllEvalGroupByProgBatchAndCourseStage(Long evaluationProgramId,
			Long evaluationBatchId, String evaluationGroupStage, Long groupId, String status,
			Long multipleRecordId, Boolean isValidationNeeded) ;

	List<NameValueModel> findAllEvalGroupByEvalGroupStatusNotCompleted(Long evaluationGroupId);

	List<NameValueModel> findAllEvalGroupByEvalGroupStatusCompleted(Long evaluationGroupId);

	List<NameValueModel> findAllEvaluationStageWhoseStatusCompleted(String status, Long evaluationProgramId);

	List<NameValueModel> findAllEvaluationGroupWhoseStatusNotCompletedAndStage(String status, Long evaluationProgramId);

	/**
	 * Takes the whole entity rather than an id, so the implementation can compare any of its
	 * fields.
	 */
	Boolean checkUpdate(EvaluationGroup evaluationGroup);

	/**
	 * academyLocationIds is a List and the other filters are single values; the result is full
	 * entities rather than projections.
	 */
	List<EvaluationGroup> findAllEvalGroupforAcademyLocationIds(List<Long> academyLocationIds, String status,
			Long programId, Long batchId, Long periodId, Long evaluationGroupStageId);

	List<NameValueModel> findAllResultApproverForEvaluationGroup(String status, Long evaluationGroupStageId, String evaluationResultApprovalScope, Long evaluationGroupId);

	Boolean isEvalGroupApplicationFlagRequiredFees(Long evaluationGroupId);

	Boolean allowToFillApplicationForm(EvaluationGroup evaluationGroup);

	List<NameValueModel> allowAllStudentWhichAreInFeeCoverdAndPaidFullFees();

	List<NameValueModel> findAllAssesmentGroupMarksheet(Long evaluationProgramId, Long evaluationBatchId,
			String evaluationGroupStage, Long evaluationPeriodId, String status, Boolean isValidationNeeded);

	/**
	 * The status arrives twice, as the enum status and as the String status1; they are separate
	 * arguments, so setting one does not fill in the other.
	 */
	List<NameValueModel> findAllPeriodsByEvaluationProgramBatcheGroup(Long evaluationProgramId, Long evaluationBatchId,
			StudentResultStatusEnum status, String status1, Long evaluationPeriodId);

	List<NameValueModel> findAllEvalGroupForimportScreen(String name, Long batchId);

	List<GPAReportModel> findAllEvalGroupByProgBatchAndPeriod(Long programId, Long batchId, Long periodId,
			Long academicSessionId, List<Long> academyLocationIds, String status, Long courseId, String boardMatriculationId);

	List<NameValueModel> findAllAssesmentGroupProgramDepartment(Long programId, Long batchId, Long impartDepartmentId );

	List<NameValueModel> findAllAssesmentGroupProgramCategory(Long programId, Long batchId, Long impartCategoryId );

	/**
	 * Takes both the entity and its WSEvaluationGroup web-service form, and returns a Long instead
	 * of the saved entity.
	 */
	Long create(EvaluationGroup evaluationGroup, WSEvaluationGroup wsEvaluationGroup);

	List<AvailableBatchesModel> findAllAvailBatchesForAutoSchedule(Long programId);

	EvaluationGroupAvailableBatchDatesModel findAllAvailDatesForAutoSchedule(Long batchId);

	List<NameValueModel> findAllEvalGroupByProgBatchAndStudent(Long evaluationProgramId, Long evaluationBatchId,
			String evaluationGroupStage, Long studentId, String status, Long evaluationPeriodId, Long departmentId);

	/**
	 * Takes twenty filter values of types Long and String, followed by a DataListCriteria; with
	 * this many same-typed positional arguments, the argument order must match the declaration
	 * exactly.
	 */
	List<WSEvaluationGroupModel> findAllEvaluationGroup(Long programId, Long batchId, Long termId, Long sessionId,
			Long academyLocationId, Long courseId, Long categoryId, Long typeId, Long subTypeId, Long sequenceId,
			String status, Long groupId, String feeEligibleType, Long seatStatusId, String seatStatus, String section,
			String value, String courseNatureType, String impartDepartment, String boardMatriculationId, DataListCriteria criteria);

	/**
	 * Returns NameValueEvalGroupModel, a different projection from the NameValueModel the sibling
	 * lookups return.
	 */
	List<NameValueEvalGroupModel> findAllEvalGroupByProgramBatchAndStudentId(Long programId, Long batchId,
			Long studentId );

	Boolean checkAlreadyMappedProgBatchTerm(WSEvaluationGroup wsEvaluationGroup);

	List<NameValueModel> findAllEvalGroupByAcademicTerm(Long programId, Long batchId, String evaluationGroupStage);
}
