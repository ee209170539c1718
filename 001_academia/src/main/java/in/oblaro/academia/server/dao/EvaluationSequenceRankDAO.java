/*
 * Declares the data-access contract for EvaluationSequenceRank entities, extending GenericDAO with
 * finders, report queries, and bulk updates and deletes. No method here has a body, so every query
 * and its filtering rules belong to the class that implements the interface. The interface keeps
 * no state and requires no order of calls. Results come back either as entities such as
 * EvaluationSequenceRank and MarkSheet, or as flattened report models such as RosterReportModel
 * and BulkExamResultPublishModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSLearningTargetGridData;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.ConsolidatedInternalMarksReportModel;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.EvaluationSequenceDetailParamModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.LevelThreeRankDataModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodLevelMarksheetReportModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds GenericDAO's type arguments to EvaluationSequenceRank and Long.
 */
public interface EvaluationSequenceRankDAO extends GenericDAO<EvaluationSequenceRank, Long> {

	/**
	 * Returns MarkSheet rows even though the DAO is typed for EvaluationSequenceRank, so this
	 * interface answers queries over more than its own entity. The argument is named totalMarkId,
	 * not a level id.
	 */
	List<MarkSheet> findAllRecordsByLevel3Id(Long totalMarkId);

	/**
	 * Both rank bounds are boxed Integer values, so a null bound compiles but would throw if it
	 * were unboxed. Pass a start no greater than the end, for example 1 and 10 for the first ten
	 * ranks of planId.
	 */
	List<EvaluationSequenceRank> findDataForRankRange(Long planId, Integer startRank, Integer endRank);

	List<EvaluationSequenceRank> findAllRankBylevel2Id(Long levelTwoId, Long planId);

	/**
	 * Returns a single entity rather than a list, so the five ids together are meant to pick out
	 * one record, despite the "All" in the name.
	 */
	EvaluationSequenceRank findAllRecordBasedOnAdmissionIdAndMethodId(Long levelSeqId, Long admissionId, Long methodId,
			Long methodLevelId, Long levelTwoId);

	/**
	 * Like findAllRecordsByLevel3Id this returns MarkSheet, but only one, for a single admission
	 * and courseVariantId.
	 */
	MarkSheet findAllRecordsByLevel3AndAdmissionId(Long admissionId, Long courseVariantId);

	/**
	 * The section ids arrive as a Set, so duplicates are already collapsed before the call. The
	 * rows come back as entities.
	 */
	List<EvaluationSequenceRank> findAllRecordsForSectionRankCalculation(Set<Long> sectionIds);

	/**
	 * Takes the same Set of section ids as the method above, but returns BatchPeriodRankModel rows
	 * instead of entities.
	 */
	List<BatchPeriodRankModel> findAllRecordsForCourseRankCalculation(Set<Long> sectionIds);

	List<EvaluationSequenceRank> findAllForDetention(Long totalMarkId);

	/**
	 * All four filters are Sets, so each id appears at most once. The same four-Set signature
	 * appears as findByCriterias on EvaluationTypeCourseDAO.
	 */
	List<EvaluationSequenceRank> findByAllCriteria(Set<Long> programIds, Set<Long> batchIds,Set<Long> variantIds, Set<Long> admissionsIds);

	/**
	 * Takes thirteen id and id-list filters, plus a DataListCriteria and a Boolean isActive.
	 * Because isActive is a wrapper, null is a legal third value besides true and false.
	 */
	List<EvaluationSequenceRank> methodLevelMarkEntryReport(List<Long> planIds, Long programId, Long courseId,
			Long levelOneId, List<Long> typeIds, Long levelTwoId, Long levelThreeId, Long methodId, Long subTypeId,
			Long periodId, Long batchId, Long sectionId, Long admissionId, DataListCriteria criteria,Boolean isActive);

	/**
	 * The parameter is named batchId, but its type is a whole ExamSpecialGradeModel, so callers
	 * pass a model, not an id.
	 */
	List<EvaluationSequenceRank> findAllSpecilalGradeStudent(ExamSpecialGradeModel batchId);

	/**
	 * Unlike most flags in this interface, repetition is a primitive boolean, so it must always be
	 * supplied and can never be null.
	 */
	List<EvaluationSequenceRank> findAllStudentForRepetition(List<Long> programIds, List<Long> batchIds, List<Long> courseIds, List<Long> secIds, boolean repetition);

	/**
	 * resultType narrows the roster to one StudentResultStatusEnum value, and rows come back as
	 * RosterReportModel rather than entities.
	 */
	List<RosterReportModel> generateCrossListForExamDept(List<Long> programIds, Long planId,
			Long totalMarkId, Long levelTwoId, Long levelThreeId, StudentResultStatusEnum resultType,Boolean isActive);

	/**
	 * Takes both the new and the old cvId and sectionId pairs for one admission, plus the target
	 * Section entity, and returns a Long rather than void.
	 */
	Long updateSectionAndCVForSectionTransfer(Long cvId, Long sectionId, Long oldCvId, Long oldSectionId, Long admId,
			Section section, Long programId);
	
	/**
	 * Returns void, so callers receive no count of the rows affected for the given cvIds.
	 */
	void deleteEvaluationSequenceRankCriteria(Set<Long> cvIds);

	List<StudentAverageCourseListModel> findSeqCourseDetailByAdmissionId(Long totalMarkId, List<Long> batchIds,
			Long programId, Set<Long> cvIds, String remove);

	/**
	 * Returns a Boolean wrapper rather than a count. The five id Sets and the EvaluationTypeEnum
	 * together form the selection.
	 */
	Boolean deleteMarkEntryFromMethod(Set<Long> methodIds, Set<Long> mtmlIds, Set<Long> levelIds, Set<Long> subTypeIds,
			Set<Long> typeIds, EvaluationTypeEnum evaluationTypeEnum);

	List<ManageMarksModerationModel> findAllManageMarksModerationByLevelSeq(DataListCriteria criteria,
			Long levelTwoIds, Long levelThreeIds, Long programIds, List<Long> periodIds, Long batchId, Long serviceCadreId, Long admissionIds, Long levelIds);

	/**
	 * Returns EvaluationPlanRankModel rows, which is the type updateParentCalculation accepts. The
	 * output of this finder can therefore feed that update one row at a time.
	 */
	List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(Set<Long> levelIds, Set<Long> subTypeIds, Set<Long> typeIds, Set<Long> mIds);

	/**
	 * Takes one EvaluationPlanRankModel, named remove, together with method and mtml id lists, and
	 * reports its outcome as a Boolean wrapper.
	 */
	Boolean updateParentCalculation(EvaluationPlanRankModel remove, List<Long> methodIds, List<Long> mtmlIds);

	List<GradeAverageExportReportModel> findGradeAverageExportSeqCourseDetail(List<Long> programIds, Long batchId,
			Long periodId, List<String> academicTerms, List<Long> courseIds, Boolean isAllCatalogOptionSelected);
	
	List<StudentResultReportCourseLevelModel> findAllStudentResultDataMethodLevel(Long admissionId, Long totalMarkId, Long methodId, Long methodLevelId, Long typeId, Long subTypeId);
	
	List<ExamResultPublishModel> methodLevelExamResultPublish(List<Long> planIds, Long programId, Long courseId,
			Long levelOneId, List<Long> typeIds, Long levelTwoId, Long levelThreeId, Long methodLevelId, Long methodId, List<Long> admissionIds,
			Boolean isFlag, Long addedBy, String addeBYName, DataListCriteria criteria);

	List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForRGI(Long planId, Long typeId, Long cvId, List<Long> methodLevelIds, Long methodId);

	List<PeriodLevelMarksheetReportModel> generatePeriodLevelMarksheetReport(Long planId, Long typeId, Long cvId, Long methodId,
			Long methodLevelId, Long methodLevelTypeId);
	
	List<NameValueModel> findAllMarksModeration(Long levelId, Long levelThreeId);
	
	/**
	 * Returns an untyped Map<Object, Object>, so callers must cast every key and value. levelEnum
	 * and subjectCategory sit beside the id filters.
	 */
	Map<Object, Object> findCountOfStudentByLavel(Long programId,Long batchId,Long planId,Long courseId,List<Long> methodIds,List<Long> admissionIds,Long rankTypeId,Long rankSubTypeId,String batchName,
			EvaluationLevelEnum levelEnum,List<String> subjectCategory);

	List<GradeAverageReportModel> findSubjectListGradeAverageReportSequence(DataListCriteria criteria, Long programId, Long batchId,
			Long periodId, Long courseId, List<Long> admissionIds, Boolean isDetained, List<String> academicTerms);

	/**
	 * Returns one entity for the four ids rather than a list.
	 */
	EvaluationSequenceRank findAllMarksModerationByCourseVariant(Long levelTwoId, Long levelThreeId, Long totalMarkId,
			Long cvId);

	List<ConsolidatedInternalMarksReportModel> generateConsolidatedInternalMarksReport(Long programId,
			Long batchId, Long periodId, Long courseId,Long sectionId);

	/**
	 * The final filter is a plain String named type, not an enum. Rows come back as
	 * WSLearningTargetGridData.
	 */
	List<WSLearningTargetGridData> findCurrentRecordsForLevelWise(Long methodLevelTwoId, Long methodLevelThreeId,
			Long totalMarkId, String type);

	/**
	 * Keyed by Long, so each key maps to exactly one NameValueModel. Both course codes are passed
	 * as plain Strings.
	 */
	Map<Long, NameValueModel> getPreviousSucceedingCourseData(Long batchId, String cCode, String succeedingCCode);

	List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForIndus(Long programId, Long batchId,
			Long periodId, List<Long> courseIds,Long sectionId);

	/**
	 * methodLevelResult below is overloaded by arity. The nine-argument form returns
	 * BulkExamResultPublishModel rows, while the two-argument form reads its filters from a
	 * WSExamBulkResultPublishModel and returns only Long ids. Both take a Boolean detentionFlag.
	 */
	List<BulkExamResultPublishModel> methodLevelResultGridData(Long programId, Long planId, Long addedBy,
			Long planIds, Long studentId, Long levelTwoId, Long levelThreeId, List<Long> methodLevelIs,
			String fromTerm, List<Long> mtmlIds, DataListCriteria criteria);

	List<BulkExamResultPublishModel> methodLevelResult(Long programId, Long batchId, Long levelOneId,
			Long levelTwoId, Long levelThreeId, Long rankId, Long rankSubTypeId, List<Long> mIds, Boolean detentionFlag);

	List<Long> methodLevelResult(WSExamBulkResultPublishModel bulkResultPublishModel, Boolean detentionFlag);

	List<MarkModerationModel> findDataForMarkModerationLoader(WSMarkModerationModel findData);

	List<MarkModerationModel> findDataByRankIdForLoader(Long rankId);

	EvaluationSequenceRank findAllManageMarksModerationSequenceByAdmissionId(Long levelTwoId, Long levelThreeId,
			Long rankId, Long rankSubTypeId, Long mixedMarkId);

	List<ManageMarksModerationModel> findAllMarksModerationByLevelSeq(DataListCriteria criteria, Long programId,
			Long batchId, List<Long> courseIds, List<Long> periodIds, Long levelTwoId, Long levelThreeId, Long rankId, 
			Long rankSubTypeId, Long methodId, Long methodSubTypeID);

	List<LevelThreeRankDataModel> findAllMethodLevelDataBySubType(EvaluationSequenceDetailParamModel evaluationSequenceDetailParam);

	/**
	 * Values are boxed Doubles, so an entry may hold null, and unboxing it to double would throw.
	 * Keys are Strings.
	 */
	Map<String, Double> findAllMethodLevelModerationMarks(Long levelTwoId, Long levelThreeId);

	List<EvaluationSequenceRank> findAllMethodLevelDataForSpecilalGrade(Long programId, Long planId, Long batchId,
			Long periodId, Collection<Long> admissionIds);

	/**
	 * Has exactly the same parameter list and return type as findAllStudentResultDataMethodLevel,
	 * so either can be called with the same arguments.
	 */
	List<StudentResultReportCourseLevelModel> findAllStudentResultDataMethodLevelOptimized(Long admissionId, Long totalMarkId, Long methodId, Long methodLevelId, Long typeId, Long subTypeId);

	/**
	 * Takes five Set filters and a List of term strings. Unlike the Sets, the terms keep the
	 * caller's order and may repeat.
	 */
	List<EvaluationSequenceRank> findDataForSecondayGradePoints(Set<Long> levelIds, Set<Long> subTypeIds, Set<Long> typeIds, Set<Long> mIds, Set<Long> totalMarkIds, List<String> terms);

}
