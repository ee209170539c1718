/*
 * Declares the data access contract for EvaluationPlanLevelOneRank records. It inherits the
 * generic operations of GenericDAO with Long keys and adds lookups, report queries, moderation
 * listings, result-publishing feeds and bulk update or delete calls. Most methods filter by some
 * mix of program, batch, period, course, section, plan and admission ids, passed as single Longs,
 * Lists or Sets. Results come back as rank entities, as a MarkSheet or level-two rank entity, or
 * as flat model objects shaped for one report or screen. An interface holds no instance state, so
 * each method stands alone in what it receives.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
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
import in.oblaro.academia.server.model.LevelOneRankDataModel;
import in.oblaro.academia.server.model.LevelOneRankParamModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds GenericDAO to EvaluationPlanLevelOneRank with a Long key, so every inherited operation
 * works on this rank entity.
 */
public interface EvaluationPlanLevelOneRankDAO extends GenericDAO<EvaluationPlanLevelOneRank, Long> {


    /**
     * Returns one MarkSheet entity rather than a collection, selected by a level-one id and a
     * period id.
     */
    MarkSheet findAllRecorsByLevel1Id(Long level1Id, Long periodId);

    List<EvaluationPlanLevelOneRank> findAllLevel1RankByEvalPlanId(Long evalPlanId, Long periodId);

    /**
     * The single-entity return type means at most one row is handed back for the admission,
     * level-one, course, period and plan ids. All five are Longs, so swapping two arguments still
     * compiles.
     */
    EvaluationPlanLevelOneRank findAllRecordBasedOnAdmissionIdAndLevelOneId(Long admissionId, Long levelOneId, Long courseId, Long periodId, Long planId);

    /**
     * Section ids arrive as a Set, so duplicate ids collapse before the call is made.
     */
    List<EvaluationPlanLevelOneRank> findAllRecordsForSectionRankCalculation(Set<Long> sectionIds);

    /**
     * Unlike the section variant above, this returns BatchPeriodRankModel projections rather than
     * rank entities.
     */
    List<BatchPeriodRankModel> findAllRecordsForCourseRankCalculation(Set<Long> courseIds);

    List<EvaluationPlanLevelOneRank> findByAllCriteria(Set<Long> programIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> batchIds);

    /**
     * The result status is a raw Long code here, while generateTabulationRegister below takes a
     * StudentResultStatusEnum. Callers must convert between the two forms themselves.
     */
    List<EvaluationPlanLevelOneRank> typeLevelMarkEntryReport(List<Long> programIds, Long periodId, Long courseId, Long planId, List<Long> sectionIds, Long levelOneId, Long typeId, Long resultStatus, Long yearId, Long semesterId, Long batchId, DataListCriteria cri, Boolean isFromOther);

    List<TabulationRegisterModel> generateTabulationRegister(Long programId, Long batchId, Long periodId, Long courseId, StudentResultStatusEnum resultStatus);

    List<EvaluationPlanLevelOneRank> findAllSpecilalGradeStudent(ExamSpecialGradeModel model);

    /**
     * isRepeatStudentPresent is a primitive boolean, so unlike the boxed Boolean flags elsewhere
     * it can never be null.
     */
    List<EvaluationPlanLevelOneRank> findAllStudentForRepetition(List<Long> programIds, List<Long> periodIds, List<Long> batchIds, List<Long> courseIds, boolean isRepeatStudentPresent);

    /**
     * Takes the destination both as an id, toSectionId, and as a Section entity, and returns a
     * Long rather than the updated rows.
     */
    Long updateSectionAndCVForSectionTransfer(Long admissionId, Long fromSectionId, Long toSectionId, Long batchId, Long programId, Section section, Long permissionId);

    List<EvaluationPlanLevelOneRank> findAllLevelOneRankWithoutDistinctRoot(Long evalPlanId);

    List<StudentAverageCourseListModel> findLevelOneCourseDetailByAdmissionId(Long admissionId, List<Long> programIds, Long periodId, Set<Long> courseIds, String exportType);

    /**
     * The outcome is a boxed Boolean; a caller that unboxes it directly must allow for null, which
     * the type permits.
     */
    Boolean deleteMarkEntryFromType(Set<Long> admissionIds, Set<Long> programIds, Set<Long> periodIds, Set<Long> batchIds, Set<Long> typeIds, EvaluationTypeEnum levelType);

    /**
     * periodId comes last here, after the type, level-one and convertedFrom filters, unlike most
     * methods in this interface where it comes early.
     */
    List<ManageMarksModerationModel> findAllManageMarksModerationLevelOne(DataListCriteria criteria, Long programId, Long batchId, Long courseId, List<Long> sectionIds, Long typeId, Long levelOneId, Long convertedFrom, Long periodId);// For Marks moderartion

    List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(Set<Long> programIds, Set<Long> periodIds, Set<Long> courseIds, Set<Long> admissionIds);

    /**
     * Shares its exact signature with the level-two rank DAO, taking one model plus both level-two
     * and level-one id lists.
     */
    Boolean updateParentCalculation(EvaluationPlanRankModel model, List<Long> levelTwoIds, List<Long> levelOneIds);

    List<GradeAverageExportReportModel> findGradeAverageExportLevelOneCourseDetail(List<Long> admissionIds, Long batchId, Long periodId, List<Long> courseIds, boolean isArchiveCourse, List<String> courseCodes, Boolean isCoreCourse);

    List<IIMTGazetteReportModel> findByPeriodId(Long admissionId, Long batchId, StudentResultStatusEnum resultStatus);

    List<StudentResultReportCourseLevelModel> findAllResultReportDataLevelOne(Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId);

    /**
     * The grade window is given as two Doubles, and a symbol string and course type names are
     * passed next to the id filters.
     */
    List<NameValueModel> getCourseStudentCout(List<Long> programIds, Long periodId, Long batchId, List<Long> courseIds, Double minGrade, Double maxGrade, String symbol, List<String> courseType);

    /**
     * First of four typeLevelExamResultPublish overloads, told apart by parameter lists. This one
     * returns ExamResultPublishModel rows and takes the admission filter as a List.
     */
    List<ExamResultPublishModel> typeLevelExamResultPublish(List<Long> programIds, Long periodId, Long batchId, Long courseId, List<Long> sectionId, Long planId, Long levelId, Long typeId, Long levelOneId, List<Long> admissionIds, Boolean isPublish, Long resultStatus, String relformSecQuery, DataListCriteria dataListCriteria);

    /**
     * Takes periodId then batchId; the three-argument overload further down takes batchId first.
     * All are Longs, so a swapped order compiles unnoticed.
     */
    List<NameValueModel> findAllMarksModeration(Long periodId, Long batchId);

    /**
     * Returns an untyped Map<Object, Object>, so callers must cast both keys and values to
     * whatever the implementation stores.
     */
    Map<Object, Object> findCountOfStudentByLavelOne(Long admissionId, Long periodId, Long batchId, Long courseId, List<Long> sectionId, List<Long> levelTwoIds, Long typeId, Long levelOneId, String symbol, EvaluationLevelEnum type, List<String> sectionNames);

    List<GradeAverageReportModel> findSubjectListGradeAverageReportLevelOne(DataListCriteria criteria, Long programId, Long periodId, Long batchId, Long courseId, List<Long> sectionIds, Boolean isArchiveCourse, List<String> courseCodes);

    EvaluationPlanLevelOneRank findAllMarksModerationByCourseVariant(Long evalPlanId, Long periodId, Long internalTypeId, Long typeId);

    EvaluationPlanLevelOneRank findAllRecordBasedOnAdmissionIdAndLevelOneIdATKTPass(Long admissionId, Long levelOneId, Long courseId, Long periodId, Long sectionId);

    List<BuzzCalulationDroolModel> findForBuzzStatusDrool(Long admissionId, Long programId, Long batchId, Long courseId, Long periodId);

    /**
     * This overload returns BulkExamResultPublishModel rows and takes a single sectionId, category
     * ids and level-two ids.
     */
    List<BulkExamResultPublishModel> typeLevelExamResultPublish(Long programId, Long courseId, Long planId, Long batchId, Long moderationStatus, Long markRestStatus, Long sectionId, List<Long> categoryIds, String relformSecQuery, List<Long> levelTwoIds, DataListCriteria dataListCriteria);

    /**
     * Same return type as the previous overload but with a List of section ids and an
     * isApplicableForLoader flag in place of the moderation filters.
     */
    List<BulkExamResultPublishModel> typeLevelExamResultPublish(Long programId, Long courseId, Long levelId, Long fieldId, Long batchId, Long periodId, List<Long> sectionIds, String relformSecQuery, Boolean isApplicableForLoader);

    /**
     * Takes its filters bundled in one WSExamBulkResultPublishModel and returns bare Long ids
     * instead of row models.
     */
    List<Long> typeLevelExamResultPublish(WSExamBulkResultPublishModel model, Boolean isApplicableForLoader);

    List<MarkModerationModel> findDataForLoader(WSMarkModerationModel reqModel);

    /**
     * Returns a list even though it is keyed by a single enrolledId.
     */
    List<MarkModerationModel> findDataByRankIdForLoader(Long enrolledId);

    EvaluationPlanLevelOneRank findAllManageMarksModerationLevelOneByAdmissionId(Long enrolledId, Long evalLevelId, Long courseId, Long periodId, Long sectionId);

    /**
     * batchId comes first here, the reverse of the two-argument overload above.
     */
    List<NameValueModel> findAllMarksModeration(Long batchId, Long periodId, Long courseId);

    /**
     * periodId is again the final argument, after three status filters passed as Longs.
     */
    List<ManageMarksModerationModel> findAllMarksModerationLevelOneByProgramId(DataListCriteria criteria, Long programId, Long batchId, List<Long> courseIds, List<Long> sectionIds, Long typeId, Long levelOneId, Long moderationStatus, Long checklistStatus, Long resultApproveStatus, Long periodId);// For Marks moderartion

    /**
     * All filters travel in one LevelOneRankParamModel, so adding a filter changes that model
     * rather than this signature.
     */
    List<LevelOneRankDataModel> findAllLevelOneDataByPlan(LevelOneRankParamModel obj);

    List<EvaluationPlanLevelOneRank> getSpecificAssessmentTypeForStudent(ExamStudentSpecificCalculationModel obj);

    List<EvaluationPlanLevelOneRank> findAllTypeLevelDataByStudent(Long programId, Long admissionId, Long periodId, Long categoryId);

    /**
     * Though declared on the level-one DAO, it returns EvaluationPlanLevelTwoRank entities and
     * filters by section, not category.
     */
    List<EvaluationPlanLevelTwoRank> findAllSubTypeLevelDataByStudent(Long programId, Long admissionId, Long periodId, Long sectionId);

    List<EvaluationPlanLevelOneRank> findAllTypeLevelDataForSpecialGrade(Long programId, Long batchId, Long courseId, Long periodId, Set<Long> evaluationPlanIds, Set<Long> enrolledIds);

    List<EvaluationPlanLevelOneRank> getPlanLevelOneRankByIds(Set<Long> commonLevelOneIds, Set<Long> periodIds, Set<Long> courseIds);

    /**
     * Mixes five Sets of ids with a List of section names; the names keep duplicates and order,
     * the ids do not.
     */
    List<EvaluationPlanLevelOneRank> findDataForSecondayGradePoints(Set<Long> courseTemplateIds, Set<Long> sectionIds, Set<Long> periodIds, Set<Long> admissionIds, Set<Long> planIds, List<String> sectionNames);
}
