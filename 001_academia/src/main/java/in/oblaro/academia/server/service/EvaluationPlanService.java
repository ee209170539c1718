/*
 * Declares the service contract for EvaluationPlan records on top of GenericService. It covers
 * lookups, creation by copying, deletion, uniqueness checks, status changes and byte-array
 * exports. Results come as NameValueModel lists, detail models, WSNameValue lists or raw Maps.
 * Several methods pass ids as Strings or lists, so callers must match each declared type and
 * order.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanDetails;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Inherits the generic entity operations of GenericService typed on EvaluationPlan.
 */
public interface EvaluationPlanService extends GenericService<EvaluationPlan> {

    List<NameValueModel> findAllCoursesContainsInEvaluationPlans(String searchText, Long academicId, String academicTerm, Long programId, Boolean excludeInactive);

    List<NameValueModel> findAllEvaluationPlansCorrespondingToCourse(Long programId, Long batchId, String levelName);

    /**
     * Takes no filters and returns raw Map rows, whose untyped entries callers must cast.
     */
    List<Map> findAllEvaluationPlanGrid();

    List<Map> findAllEvaluationPlanByEvaluationPlanType(String planCode, Long academicId, String academicTerm, Long programId, Long courseId);

    /**
     * courseIds is a single String rather than a list of Long ids.
     */
    List<Map> findAllEvaluationPlanByCourse(Long programId, Long batchId, Long periodId, String courseIds);

    List<Map> findAllCourseVariantByEvalPlanId(Long planId);

    /**
     * courseId, sectionId and levelId are Strings, while the remaining ids are Long. completed is
     * a Boolean, whereas isCompleted is a Long.
     */
    List<NameValueModel> findAllEvaluationPlanByCourseAndEvaluationStage(Long planId, Long programId, Long batchId, String courseId, String sectionId, String levelId, String levelName, Long periodId, Long locationId, Long studentId, Long academicId, Long categoryId, Long courseVariantId, List<Long> admissionId, Boolean completed, Long sequence, Long isCompleted);

    List<NameValueModel> findCourseByEvalPlanId(Long planId, String searchText, List<Long> courseId);

    List<NameValueModel> findAllEvalPlanWhichStatusNotCompleted();

    List<NameValueModel> findAllEvalSequencesByEvalPlanId(Long batchId);

    List<NameValueModel> findCourseByEvalSeqDetailId(Long planId);

    List<NameValueModel> findAllEvaluationPlanNoBySearch(List<Long> programId, String name);

    /**
     * Returns a single details model for one plan id rather than a list.
     */
    EvaluationPlanDetailsModel findEvaluationPlanDetail(Long planId);

    List<NameValueModel> findAllCourseVariantByCourseIds(List<Long> batchIds, Long planId, Boolean excludeInactive);

    /**
     * Takes a source plan id and an EvaluationPlan object and returns a Long.
     */
    Long createAndCopyEvaluationPlan(Long planId, EvaluationPlan evaluationPlan);

    /**
     * Returns a boxed Boolean, so a null result is possible in addition to true and false.
     */
    Boolean deleteEvaluationPlan(Long planId);

    /**
     * planNumber is a String here, while findEvaluationPlanNumber takes planNumber as a Long.
     */
    boolean checkUniqueness(String planNumber, Long programId);

    List<NameValueModel> findAllEvaluationPlanByAcademyLocations(List<Long> planId, String academicTerm, String uniqueness, String courseIds);

    /**
     * uniqueness is a list of Strings, and excludeInactive, completed and updated are three
     * separate Boolean flags.
     */
    List<CourseDetailAndDetailSeqIdModel> findAlllevelNameWithDetails(List<Long> locationId, List<Long> academicId, Long academicTerm, Long programId, String planNumber, Boolean excludeInactive,Boolean completed, List<Long> sectionIds, Boolean updated, List<String> uniqueness);

    List<NameValueModel> findAllCoursesForRepetitionPlanClosed(Long studentId, String courseId);

    List<EvalSeqDetailFieldList> findAllCoursesForMarkToGrade(Long programId, Long batchId, Long periodId, Long courseId, Long planId, Long gradeId, String rankId, List<Long> locationId);

    /**
     * Returns Double values keyed by Integer, not by name.
     */
    Map<Integer, Double> findCountSumMinMax(Long admissionId,Long batchId,Long periodId,String courseName,List<Long> locationId,Long courseId,Long planId);

    List<Map> findAllEvaluationPlanByCourseVariantId(Long batchId, Long academicId, Long academicTerm, Long programId, Long courseVariantId);

    List<CourseDetailAndDetailSeqIdModel> findAllLevelsWithEvalPlanId(Long planId, Boolean completed);

    List<CourseDetailAndDetailSeqIdModel> findAllEvaluationDetails(Long type, String subType);

    /**
     * findAllEvaluationPlanByCriteriaCount takes a different parameter list, with searchUniqueness
     * and searchStageName and without courseIds, admissionId or the criteria. Arguments have to be
     * mapped by name when moving from one call to the other.
     */
    List<EvaluationPlanDetails> findAllEvaluationPlanByCriteria(String planNumber, List<Long> programId, String planType, String courseProgram, String courseIds, Long batchId, Long locationId, Long academicId, Long sectionId, Long levelId, Long academicTerm, Long periodId, Long gradeId, Long admissionId, Date fromDate, Date toDate, DataListCriteria criteria, Long academicId1, Long current, Boolean excludeInactive);

    Long findAllEvaluationPlanByCriteriaCount(String planNumber, List<Long> programId, String searchUniqueness, String planType, String searchStageName, Long batchId, Long programId1, Long locationId, Long academicId, Long sectionId2, Long levelId, Long academicTerm, Long periodId, Date fromDate, Date toDate, Long gradeId, Long academicId1, Boolean excludeInactive);

    /**
     * copyEvaluationMethod and copyEvaluationSubType follow the same pattern: a source id, a new
     * academic term and further targets in, a Long out.
     */
    Long copyEvaluationType(Long typeId, Long newAcademicTerm, String courseName, Long newProgram);

    Long copyEvaluationMethod(Long typeId, Long newAcademicTerm, Long type);

    Long copyEvaluationSubType(Long subTypeId, Long newAcademicTerm, String courseName, Long type);

    /**
     * Returns a primitive boolean. excludeInactive, completed, excludeCompleted and excludeLocked
     * are separate boxed Booleans scattered through a long positional list.
     */
    boolean changeHierarchyStatus(Long planId, Long studentId, Long programId, Long batchId, String planType, Long sectionId, Long courseId, Long levelId, Long locationId, Boolean excludeInactive, Long programId2, String admissionProgram, Long admissionId, Boolean completed, Boolean excludeCompleted, Boolean excludeLocked, Long academicId);

    List<NameValueModel> findAlllevelValueByLevelName(String levelName);

    EvaluationPlan findEvaluationPlanNumber(Long planNumber, String title);

    List<CourseDetailAndDetailSeqIdModel> findAllEventsByLevelId(Long levelId, String levelName);

    List<NameValueModel> findTransferCreditEvalPlan(String searchValue, Boolean includeInactive, String academicTerm, Boolean isWsCourseRegistration, String courseCode, Long programId);

    List<NameValueModel> findAllProgramsContainsInEvaluationPlans(Long batchId, Long periodId, String courseName);

    List<NameValueModel> findAlllevelValueByEvalPlan(String levelName, Long planId);

    List<NameValueModel> findAllAssessmentLevelNameList(String searchText, Long academicTerm, Long programId, Long batchId, Long periodId, Boolean onlyActive, Boolean onlyCompleted);

    /**
     * This method, generateCgpaAnalysisReportReport and generateResultAnalysisReport each take an
     * ExportDocumentData and return raw document bytes.
     */
    byte[] generateEvaluationPlanExportReport(ExportDocumentData exportDocumentData);

    List<NameValueModel> findAllEvalPlanByAcademicTermId(String searchText, String courseSequence, Long admissionId, Long batchId, Long periodId, Long sectionId, Long courseId,Long courseVarientId);

    byte[] generateCgpaAnalysisReportReport(ExportDocumentData exportDocumentData);

    byte[] generateResultAnalysisReport(ExportDocumentData exportDocumentData);

    /**
     * changeHierarchyStatusForOtherByPlanId has the same parameters. Both return nothing, and
     * despite its name nameValueModel is a String.
     */
    void changeHierarchyStatusForAcademicsByPlanId(Long programId, String nameValueModel);

    void changeHierarchyStatusForOtherByPlanId(Long programId, String nameValueModel);

    List<NameValueModel> findCoursesByEvalPlanIdForExamStatistics(Long planId, String searchText, List<Long> courseId);

    List<WSNameValue> findAllEvaluationPlanByAcademicTerm(Long academicId, String academicTerm);

    List<WSNameValue> findAllPlansByAcademicIdAndAcademyLocation(Long academicId, Long locationId, String academicTerm, List<Long> programIds);

    /**
     * Overloaded by findAllAssessmentScheme(Long planId), which takes one id and returns
     * WSCourseDetailAndDetailSeqId instead of CourseDetailAndDetailSeqIdModel.
     */
    List<CourseDetailAndDetailSeqIdModel> findAllAssessmentScheme(Long academicId, Long academicTerm);

    List<WSCourseDetailAndDetailSeqId> findAllAssessmentScheme(Long planId);

    boolean findWhetherManualCourseLevelRemark(Long planId);

    /**
     * The filters travel inside an EvaluationPlanDetailsModel, which is also the element type of
     * the result.
     */
    List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTerm(EvaluationPlanDetailsModel model);

    List<WSCourseDetailAndDetailSeqId> findAllSchemeLevelNamesByPlanId(Long academicId);

    List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTermSmartSearch(Long latestBatchAdmissionId, Boolean activeStatus, String searchValue, String admittedProgramFullName);

    boolean findWeightageStatusForDynamicScheme(Long manualPlanId);

    /**
     * Takes four Long values and returns a single Long.
     */
    Long findEvaluationPlanByAllLevels(Long localStudentApplicationId, Long localBatchAdmissionId, Long planId, Long extractInt);
}
