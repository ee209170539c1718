/*
 * Declares the data access contract for EvaluationPlanLevelTwoRank records, the sub-type
 * counterpart of the level-one rank DAO. On top of GenericDAO with Long keys it adds lookups,
 * mark-entry and tabulation reports, detention and promotion queries, moderation listings and
 * result-publishing feeds. Filters are program, batch, period, course, section, plan, level and
 * admission ids, passed as single Longs, Lists or Sets. Many signatures mirror the level-one DAO,
 * so a change to one side usually needs a matching review of the other.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.BuzzCalulationDroolModel;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import in.oblaro.academia.server.model.LevelTwoRankDataModel;
import in.oblaro.academia.server.model.LevelTwoRankParamModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds GenericDAO to EvaluationPlanLevelTwoRank with a Long key.
 */
public interface EvaluationPlanLevelTwoRankDAO extends GenericDAO<EvaluationPlanLevelTwoRank, Long> {


    /**
     * Returns one MarkSheet entity for a level-two id within a period.
     */
    MarkSheet findAllRecordsByLevel2Id(Long levelTwoId, Long periodId);

    List<EvaluationPlanLevelTwoRank> findAllTwoRankByLevelOneId(Long levelOneId, Long periodId);

    /**
     * Returns at most one rank for five Long ids; as they share a type, the compiler will not
     * catch a swapped pair.
     */
    EvaluationPlanLevelTwoRank findAllRecordBasedOnAdmissionIdAndLevelTwoId(Long admissionId, Long levelTwoId, Long courseId, Long periodId, Long planId);

    List<EvaluationPlanLevelTwoRank> findAllRecordsForSectionRankCalculation(Set<Long> sectionIds);

    List<BatchPeriodRankModel> findAllRecordsForCourseRankCalculation(Set<Long> courseIds);

    List<EvaluationPlanLevelTwoRank> findAllForDetention(Long periodId);

    List<EvaluationPlanLevelTwoRank> findByAllCriteria(Set<Long> programIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> batchIds);

    List<EvaluationPlanLevelTwoRank> subTypeLevelMarkEntryReport(List<Long> programIds, Long periodId, Long courseId, Long planId, List<Long> sectionIds, Long levelOneId, Long typeId, Long leveltwoId, Long resultStatus, Long yearId, Long semesterId, Long batchId, DataListCriteria cri, Boolean isFromOther);

    /**
     * Unlike the level-one version, this tabulation query takes no result status argument.
     */
    List<TabulationRegisterModel> generateTabulationRegister(Long programId, Long batchId, Long periodId, Long courseId);

    List<EvaluationPlanLevelTwoRank> findAllSpecilalGradeStudent(ExamSpecialGradeModel model);

    List<EvaluationPlanLevelTwoRank> findAllStudentForRepetition(List<Long> programIds, List<Long> periodIds, List<Long> batchIds, List<Long> courseIds, boolean isRepeatStudentPresent);

    /**
     * The final Long is named userId here, while the level-one signature names that position
     * permissionId.
     */
    Long updateSectionAndCVForSectionTransfer( Long admissionId, Long fromSectionId, Long toSectionId, Long batchId, Long programId, Section section, Long userId);

    /**
     * Returns void, so the caller learns nothing about how many rows the delete touched.
     */
    void deleteEvaluationPlanLevelTwoRankCriteria(Set<Long> levelTwoRankIds);

    List<StudentAverageCourseListModel> findLevelTwoCourseDetailByAdmissionId(Long admissionId, List<Long> programIds, Long periodId, Set<Long> courseIds, String exportType);

    /**
     * Reports its outcome as a boxed Boolean, which the type allows to be null.
     */
    Boolean deleteMarkEntryFromSubType(Set<Long> admissionIds, Set<Long> programIds, Set<Long> periodIds, Set<Long> batchIds, Set<Long> subTypeIds, EvaluationTypeEnum levelType);

    /**
     * Takes both typeId and subTypeId, with periodId last after the level-one id.
     */
    List<ManageMarksModerationModel> findAllManageMarksModerationLevelTwo(DataListCriteria criteria, Long programId, Long batchId, Long courseId, List<Long> sectionIds, Long typeId, Long subTypeId, Long levelOneId, Long periodId);// For Marks moderartion

    List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(Set<Long> programIds, Set<Long> periodIds, Set<Long> courseIds, Set<Long> admissionIds);

    Boolean updateParentCalculation(EvaluationPlanRankModel model, List<Long> levelTwoIds, List<Long> levelOneIds);

    List<GradeAverageExportReportModel> findGradeAverageExportLevelTwoCourseDetail(List<Long> admissionIds, Long batchId, Long periodId, List<Long> courseIds, List<String> courseCodes, Boolean isCoreCourse);

    /**
     * Adds a coursePlanId and courseId filter that the level-one findByPeriodId does not take.
     */
    List<IIMTGazetteReportModel> findByPeriodId(Long admissionId, Long batchId, Long coursePlanId, Long courseId, StudentResultStatusEnum resultStatus);

    List<StudentResultReportCourseLevelModel> findAllStudentResultDataLevelTwo(Long programId, Long periodId, Long admissionId, Long courseId, Long sectionId, Long levelTwoId);

    /**
     * resultAprroveStatus is a boxed Boolean, so null is a distinct third value a caller can pass.
     */
    List<EvaluationPlanLevelTwoRank> findZscoreCalculationData(Set<Long> batchIds, Long courseId, Long typeId, List<Long> admissionIds, Boolean resultAprroveStatus);

    List<ExamResultPublishModel> subTypeLevelExamResultPublish(List<Long> programIds, Long periodId, Long batchId, Long courseId, List<Long> sectionId, Long planId, Long levelId, Long typeId, Long levelOneId, List<Long> admissionIds, Boolean isPublish, Long resultStatus, String relformSecQuery, DataListCriteria dataListCriteria);

    /**
     * Shares its full parameter list with generateTabulationRegisterForDIT below; the two differ
     * only by name.
     */
    List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForRGI(Long programId, Long batchId, Long periodId, List<Long> courseIds, Boolean isActive, Long admissionId);

    List<NameValueModel> findAllMarksModeration(Long periodId, Long batchId);

    /**
     * Returns an untyped Map<Object, Object> that callers must cast.
     */
    Map<Object, Object> findCountOfStudentByLavelTwo(Long admissionId, Long periodId, Long batchId, Long courseId, List<Long> sectionId, List<Long> levelOneIds, Long typeId, Long subTypeId, String symbol, EvaluationLevelEnum type, List<String> sectionNames);

    List<GradeAverageReportModel> findSubjectListGradeAverageReportLevelTwo(DataListCriteria criteria, Long programId, Long periodId, Long batchId, Long courseId, List<Long> sectionIds, Boolean isArchiveCourse, List<String> courseCodes);

    List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForDIT(Long programId, Long batchId, Long periodId, List<Long> courseIds, Boolean isActive, Long admissionId);

    List<EvaluationPlanLevelTwoRank> findAllRecordBasedOnAdmissionIdPeriodId(Long admissionId, Long periodId);

    /**
     * Returns plain strings rather than entities, filtered by course ids, one batch and an
     * isPromoted flag.
     */
    List<String> findAllDataForFinalPromotion(Set<Long> courseIds, Long batchId, Boolean isPromoted);

    List<BuzzCalulationDroolModel> findAllForBuzzStatusDrool(Long admissionId, Long programId, Long batchId, Long courseId, Long periodId);

    List<NameValueModel> findAllForDetentionOpt(Long periodId);

    List<MarksheetStudentLevelThreeModel> getDataForLPMarksheet(Long programId, Long batchId, Long periodId);

    List<BulkExamResultPublishModel> subTypeLevelResultGridData(Long programId, Long courseId, Long planId, Long batchId, Long moderationStatus, Long markRestStatus, Long sectionId, List<Long> categoryIds, String relformSecQuery, List<Long> subTypeIds, DataListCriteria dataListCriteria);

    /**
     * First of two subTypeLevelResult overloads; it returns BulkExamResultPublishModel rows for
     * one section and one category.
     */
    List<BulkExamResultPublishModel> subTypeLevelResult(Long programId, Long courseId, Long planId, Long batchId, Long sectionId, Long categoryId, List<Long> subTypeIds, String relformSecQuery, Boolean isApplicableForLoader);

    /**
     * This overload takes the request model instead of separate ids and returns bare Long ids.
     */
    List<Long> subTypeLevelResult(WSExamBulkResultPublishModel model, Boolean isApplicableForLoader);

    List<MarkModerationModel> findDataForLoader(WSMarkModerationModel reqModel);

    /**
     * Returns a list although it is keyed by a single subTypeRankId.
     */
    List<MarkModerationModel> findDataByRankIdForLoader(Long subTypeRankId);

    /**
     * Takes two level ids, evalLevelId and evalLevelId2, both Longs, so their order must follow
     * the implementation's own order.
     */
    EvaluationPlanLevelTwoRank findAllManageMarksModerationLevelTwoByAdmissionId(Long enrolledId, Long evalLevelId, Long evalLevelId2, Long batchId, Long subjectId);

    List<EvaluationPlanLevelTwoRank> findSubTypeRankByTypeId(Long admissionId, Long batchId, Long periodId, Long typeId, Long subTypeId);

    /**
     * Takes planId as a List and planId2 as a single Long, with programId moved to the end.
     */
    List<ManageMarksModerationModel> findAllMarksModerationLevelTwoByProgramId(DataListCriteria criteria, Long batchId, Long periodId, List<Long> subjectId, List<Long> planId, Long enrolledId, Long planId2, Long subTypeId, Long resultStatusId, Long approveStatusId, Long programId);

    List<LevelTwoRankDataModel> findAllLevelTwoDataByType(LevelTwoRankParamModel obj);

    /**
     * Returns a primitive boolean, so a result is never null.
     */
    boolean findResultStatusOfCass(Long periodId, Long subjectId);

    /**
     * Returns a single NameValueModel and narrows by a grade name string alongside four ids.
     */
    NameValueModel findEvaluationPlanLevelTwoRank(Long levelOneId, Long levelTwoId, Long periodId, Long admissionId, String gradeName);

    List<EvaluationPlanLevelTwoRank> findAllSubTypeLevelDataForSpecilalGrade(Long programId, Long batchId, Long courseId, Long periodId, Set<Long> evaluationPlanIds, Set<Long> enrolledIds);

    List<StudentResultReportCourseLevelModel> findAllStudentResultDataLevelTwoForAngular(Long admissionId, Long periodId, Long courseId, Long sectionId, Long programId, Long levelTwoId);

    /**
     * Like the level-one version, it mixes five id Sets with a List of section names.
     */
    List<EvaluationPlanLevelTwoRank> findDataForSecondayGradePoints(Set<Long> subjectCourseId, Set<Long> sectionIds, Set<Long> periodIds, Set<Long> admissionId, Set<Long> levelTwoIds, List<String> sectionNames);
}
