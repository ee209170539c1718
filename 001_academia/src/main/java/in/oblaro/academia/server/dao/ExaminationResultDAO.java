/*
 * Declares the data-access contract for ExaminationResult entities, extending GenericDAO with Long
 * as the key type so that the inherited generic operations apply to ExaminationResult rows keyed
 * by Long. On top of that it declares many query, count, update and delete operations. Their
 * results are ExaminationResult entities, lists of Long ids, scalar counts and flags, untyped
 * maps, or report and lookup models such as NameValueModel. The interface holds no state and sets
 * no call order; each method is an independent abstract operation. Many take long positional runs
 * of boxed Long ids, so null is accepted for any of them, but the compiler cannot catch two ids
 * passed in the wrong order.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCodeValueCategoryModel;
import in.oblaro.academia.common.wsentity.WSLegacyMarksModel;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.model.AnonymousEventReportModel;
import in.oblaro.academia.server.model.ApplicationDetailReturnIdsModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupModel;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetModel;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.CourseBasicModel;
import in.oblaro.academia.server.model.CourseWiseMarksReportModel;
import in.oblaro.academia.server.model.DetailedSequenceRepeatedModel;
import in.oblaro.academia.server.model.EvaluationGroupStudentCoveredModel;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamEligibilityModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.ExamResultEventModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.ExamStudentHierarchyAIM;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.MappedEventModel;
import in.oblaro.academia.server.model.MappedEventModelForLoader;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RemarkFilterParamsModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.SISProgramWIseReportModel;
import in.oblaro.academia.server.model.SNJBAssessmentReportModel;
import in.oblaro.academia.server.model.StudentAttendanceEvalGropModel;
import in.oblaro.academia.server.model.StudentDetailsModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.StudentRollListModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The type arguments fix both the entity type and its Long identifier for everything inherited
 * from GenericDAO. Every method below is implicitly public and abstract, so the explicit public
 * modifier on some of them changes nothing. There are no default bodies, so every behaviour
 * described by a name lives in the implementing class.
 */
public interface ExaminationResultDAO extends GenericDAO<ExaminationResult, Long> {

    /**
     * Takes one Long but returns a List rather than a single entity, so callers must cope with
     * zero or several ExaminationResult rows for the same questionPaperId.
     */
    public List<ExaminationResult> findExaminationResultByQuestionPaperId(Long questionPaperId);

    /**
     * The boxed Boolean isActive accepts null as well as true and false; what a null selects is
     * decided by the implementation, not by this signature.
     */
    public List<ExaminationResult> findExaminationResultByEvalSeqDetailId(Long evalSeqDetailId, Boolean isActive);

    /**
     * After the DataListCriteria come nine Long ids, four Boolean flags and two Strings, and every
     * one of them is nullable. Because the nine ids share one type, a transposed argument still
     * compiles. Note that isLoader sits between periodId and programId rather than with the
     * trailing isLocked, isPublished and isDeleted flags.
     */
    public List<ExaminationResult> findGridForMarkEntry(DataListCriteria criteria, Long periodId, Boolean isLoader, Long programId, Long courseId, Long eventId, Long sectionId, Long admissionId,
            Long evalGroupId, Long planId, Long InfraRoomBatchId, String applicationNo, String studentName, Boolean isLocked, Boolean isPublished, Boolean isDeleted);

    /**
     * The element type is the raw Map, so callers get no compile-time key or value types; every
     * read from the returned maps is an unchecked cast whose keys must match what the
     * implementation puts in.
     */
    List<Map> findCountSumMinMax(Long evalSeqDetailId);

    /**
     * The bounds are boxed Double, so either may be null, and whether the range is inclusive at
     * each end is decided by the implementation. It shares its leading evalSeqDetailId parameter
     * with findCountSumMinMax.
     */
    Long findTotalNoOfStudentBetween(Long evalSeqDetailId, Double minMarks, Double maxMarks);

    /**
     * The dates are passed as Strings here, whereas findAllFilters and findDetailForRevaluation
     * take java.util.Date. Callers must therefore produce whatever text format the implementation
     * parses.
     */
    public List<ExaminationResultListing> findExaminationResultListing(String fromDate, String toDate, Long batchId, Long sectionId, Long courseId, Long variantId);

    /**
     * Takes only a period id and returns the same ExaminationResultListing type as the date-range
     * listing above.
     */
    public List<ExaminationResultListing> findExaminationResultCourseListing(Long periodId);

    /**
     * The parameter order is evaluationGroupId, then admissionId, which is the reverse of
     * findApplicationDetailByAdmissionId. Both are Long, so a swap compiles silently.
     */
    public List<ExamTimeSlotGridModel> findAllDetailedSequenceForApplicationDetailsByAdmissionId(Long evaluationGroupId, Long admissionId, Long evaluationTypeId, Long periodId);

    /**
     * The search text NameToSearch is a nullable String; matches come back as NameValueModel
     * pairs.
     */
    public List<NameValueModel> findAllAdmissionIdAndNameByEvaluationGroupId(Long evaluationGroupId, String NameToSearch);

    /**
     * Single Long ids are mixed with List<Long> collections for admissions, sections and programs.
     * An empty list and a null list are distinct inputs whose handling is left to the
     * implementation. The paging DataListCriteria is the last argument here, whereas
     * findGridForMarkEntry takes it first.
     */
    List<ExaminationResult> findAllApplicationDetailsForUpdate(Long evalTypeId, List<Long> admissionIds, Long evalGroupId,
            Long evaluationPlanId, Long periodId, Boolean isLoader, Long courseId, List<Long> sectionIds, List<Long> programIds, Boolean isDeleted, DataListCriteria criteria);

    /**
     * Adds a course id to the period filter used by findExaminationResultCourseListing and returns
     * the same listing type.
     */
    public List<ExaminationResultListing> findExaminationResultEvalTypeListing(Long periodId, Long courseId);

    /**
     * The String studentName comes first, ahead of the two Long ids, unlike most lookups in this
     * interface, which lead with ids.
     */
    public List<NameValueModel> findAllAdmissionIdAndNameForApplicationDetails(String studentName, Long admissionId, Long evalPlanId);

    /**
     * The twelve-parameter order (criteria, evalGroupId, admissionId, evtPlanId, sortField,
     * sortOrder, forPeriodId, admPrgId, admCouseId, stdentId, isApplied, isDeleted) is repeated
     * exactly by the three applyForEGroup methods ending in CoreErp. The same argument-building
     * code can therefore call any of the four. Sorting is passed as two free-form Strings.
     */
    public List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingByEvaluationGroupId(DataListCriteria pageCriteria, Long evalGroupId, Long admissionId, Long evtPlanId, String sortField,
            String sortOrder, Long forPeriodId, Long admPrgId, Long admCouseId, Long stdentId, Boolean isApplied, Boolean isDeleted);

    /**
     * A single free-text query returns NameValueModel pairs; a null or empty query reaches the
     * implementation unchanged.
     */
    public List<NameValueModel> findAllApplicationNoBySearch(String query);

    /**
     * Returns one model, not a list, so the implementation has to settle on a single row; callers
     * should be ready for the no-match case.
     */
    public ApplyForEvaluationGroupModel findApplicationDetailByAdmissionId(Long admissionId, Long evalGroupId, Long periodId);

    /**
     * Both inputs are Long ids and the result is a single ApplicationDetailReturnIdsModel, not a
     * list.
     */
    public ApplicationDetailReturnIdsModel findAdmissinStudentAndFeePlanIdsByExaminationId(Long examinationResultId, Long evalGroupId);

    /**
     * Together with the plan variant below, it returns the same model type, but this one takes a
     * List of admission ids. Its evaluationGroupId comes before planId, while the plan variant
     * puts evaluationPlanId before evaluationGroupId.
     */
    public List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalGrpSelected(Long evaluationGroupId, Long planId, List<Long> admissionIds);

    /**
     * Takes a single admissionId plus period and course ids instead of an admission list; keep the
     * opposite plan and group order from the method above in mind when switching between them.
     */
    public List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalPlanSelected(Long evaluationPlanId, Long evaluationGroupId, Long periodId, Long admissionId, Long courseId);

    /**
     * The obtained marks are a boxed Double, so a null value reaches the implementation; the
     * meaning of the returned Long is set there.
     */
    public Long updateTotalMarksOfStudentByDetailSequenceId(Long evalSeqId, Long admissionId, Double totalMarksObtained);

    /**
     * Combines one serviceSequenceId and one admissionId with a list of detailed sequence ids.
     */
    public List<DetailedSequenceRepeatedModel> findAllDetailedSequenceRepeated(Long serviceSequenceId, Long admissionId, List<Long> detailedSeqIds);

    /**
     * Takes an event id and a student id, both Long, and returns NameValueModel pairs.
     */
    public List<NameValueModel> findAllEquivalentDetailedSequenceRepeatedList(Long eventId, Long studentId);

    /**
     * The result status is a plain String here, not StudentResultStatusEnum as in several other
     * methods, so an enum value has to be turned into text before the call.
     */
    public List<ExaminationResult> findAllExaminationResultByExamResultStatusAndDetailSeqIds(String studentResultStatus, List<Long> detailedSeqIds);

    /**
     * Six Long filters yield a single ExaminationResult rather than a list; the admission id comes
     * first and the period id last.
     */
    public ExaminationResult findExaminationResultByFilters(Long admissionId, Long evalPlanId, Long evalSeqDetId,
            Long courseId, Long evalGroupId, Long periodId);

    /**
     * The application status is passed as a String, and the third Long is named sessionId.
     */
    public List<ExaminationResult> findAllExamResultByEvalGroupIdAndAppStatus(Long evalGroupId, String applicationStatus, Long sessionId);

    /**
     * excludePlanIds is a single String while every other id is a Long. The sort settings are
     * passed as two Strings after the criteria.
     */
    List<ExamStudentRoomAllocationListingModel> findAllNotAssignedStudentRoomAllocation(DataListCriteria criteria, String sortField, String sortOrder, Long examForId, Long admPrgId, Long courseId, Long sequenceId, String applicationStatus, Long programLevelId, String excludePlanIds, Long evaluationGroupId, Long examId);

    /**
     * Accepts a list of detailed sequence ids; an empty list is valid as far as the signature
     * goes.
     */
    List<ExaminationResult> findAllStudentsWhoseMarkEntred(List<Long> detailedSeqIds);

    /**
     * evalId, planId and admId are lists while evaluationPlanId is a single Long, so a plan list
     * and a single plan can both be supplied in one call.
     */
    public List<ExaminationDashboardProgramWiseDetailsModel> findAllEvaluationReportCourseBasedByEventselection(DataListCriteria criteria, Long forPeriodId, Long admProgramId, Long courseId, Long detailedSeqId, Long sectionId, List<Long> evalId, List<Long> planId, List<Long> admId, Long evaluationPlanId);

    /**
     * Returns a single NameValueModel; the admission ids are a list and come last.
     */
    public NameValueModel findEvalGroupNotCompletedforEventCheck(Long fromSequenceId, Long serviceSequenceId, Long evaluationGroupId, Long evaluationPlanId, Long sessionId, List<Long> admIds);

    /**
     * Marks are Double, markMax precedes markObtained, and the two trailing lists are ordered
     * selectedEventIds, then selectedStudentIds.
     */
    void updateMarkBased(Long detailedSequenceId, Double markMax, Double markObtained, String marksStatus, Double markLow, List<Long> selectedEventIds, List<Long> selectedStudentIds);

    /**
     * Differs from updateMarkBased in three ways that the compiler will not flag. The marks are
     * Integer, obtainedMark comes before maxMark, and the trailing lists are ordered
     * selectedStudentIds, then selectedEventIds. Both lists are List<Long>, so reusing argument
     * order from updateMarkBased compiles and silently swaps them.
     */
    void updateStudentBased(Long studentId, Integer obtainedMark, Integer maxMark, String marksStatus, Double markLow, List<Long> selectedStudentIds, List<Long> selectedEventIds);

    /**
     * Shares its exact signature and return type with findGroupedEventsByCrieria below; only the
     * method chosen decides which set of rows comes back.
     */
    public List<ExaminationResult> findIndependentEventsByCrieria(Long studentId, Long periodId);

    public List<ExaminationResult> findGroupedEventsByCrieria(Long studentId, Long periodId);

    /**
     * Takes only a student id and returns plan id and name pairs as NameValueModel.
     */
    public List<NameValueModel> findAllEvalPlanForStudent(Long studentId);

    /**
     * Both a single admissionId and courseId and lists admissionIds and courseIds are accepted, so
     * callers can filter by one value or by many in the same call.
     */
    public List<EvaluationStudentRemarkModel> findAllExaminationResultForRemark(DataListCriteria pageCriteria, Long forPeriodId, Long admPrgId, Long courseId, Long sequenceId, Long evaluationTypeId, Long evaluationPlanId, Long evaluationGroupId, Long admissionId, Long programLevelId, Long infraBuildingId, Long infraRoomId,
            Long fromSequenceId, List<Long> admissionIds, List<Long> courseIds, Long examId);

    /**
     * Takes no arguments, so nothing in the signature limits how many entities are returned.
     */
    List<ExaminationResult> findAllExaminationResultUpToPlan();

    /**
     * Takes two lists (admissions and selected events) around a single fromSequenceId, with
     * programLevelId last.
     */
    public List<ExaminationResult> findResultsBasedOnStudentAndEvent(List<Long> admissionIds, Long fromSequenceId, List<Long> selectedEvents, Long programLevelId);

    /**
     * Returns a primitive boolean, so the answer can never be null, unlike the boxed Boolean
     * checks such as checkDataForEvent.
     */
    public boolean checkMarkEntryDoneOrNot(Long serviceSequenceId);

    /**
     * Takes one plan id and returns the matching ExaminationResult entities.
     */
    public List<ExaminationResult> findAllReultByPlanId(Long evaluationPlanId);

    /**
     * The fourteen parameters end with boxed Double bounds minMarks and maxMarks and two sort
     * Strings; either bound may be null.
     */
    List<ExamEligibleStudentModel> findAllMappedEligibleStudents(List<Long> admissionIds, Long fromSequenceId, Long programId, Long courseId, Long serviceSequenceId, Long evaluationPlanId, Long evaluationGroupId, Long programLevelId, Long examId, DataListCriteria pageCriteria, Double minMarks,
        Double maxMarks, String orderByField, String orderByType);

    /**
     * All three filters are lists: plans, admissions and periods.
     */
    public List<ExaminationResult> findAllExamByPlansAndAdmissions(List<Long> planIds, List<Long> admIds, List<Long> periodIds);

    /**
     * Two overloads share this name. This one takes fourteen parameters and returns
     * MarkEntryEventModel rows. The one-argument findAllEventByPlanId(Long) further down returns
     * NameValueModel pairs. The argument count therefore decides which result type a caller gets.
     */
    List<MarkEntryEventModel> findAllEventByPlanId(Long planId, Long fromSequenceId, Long applicationNo, Long applicationStatus, List<Long> courseId, List<Long> evaluationGroupId, List<Long> programId, String externalExaminerId, Boolean isLoader, Long examId, Long campusId, Long admissionId,
            Boolean isLocked, Long infraUnitId);

    /**
     * The twelve parameters mix single ids with lists for admissions, courses and programs;
     * externalExaminerId is a String.
     */
    List<NameValueModel> findAllEventByPlan(Long admissionForId, Long appPeriodId, Long applicationNo, Long applicationStatus, List<Long> admissionId, List<Long> courseId, List<Long> programId, String externalExaminerId, Long paymentPlanId, Long examId, Long campusId, Long infraUnitId);

    /**
     * The first twelve parameters match findAllStudentAppliedForAssGroup in the same order, and
     * this method adds a trailing sortField. findAllStudentWithMarkModerationByPlanId extends the
     * same thirteen with sortOrder and programLevelId.
     */
    List<MarkEntryModel> findAllStudentByPlanId(Long planId, Long fromSequenceId, Long applicationNo, Long applicationStatus, List<Long> courseId, List<Long> evaluationGroupId, List<Long> programId, String externalExaminerId, Boolean isLoader, DataListCriteria pageCriteria, Long examId, Long campusId, String sortField);

    List<MarkEntryModel> findAllStudentAppliedForAssGroup(Long planId, Long fromSequenceId, Long applicationNo, Long applicationStatus, List<Long> courseId, List<Long> evaluationGroupId, List<Long> programId, String externalExaminerId, Boolean isLoader, DataListCriteria pageCriteria, Long examId, Long campusId);

    /**
     * Accepts both a single admId and a list admissionId, and a trailing sortField.
     */
    List<MarkEntryEventModel> findAllEventAndMarksByPlanAndAdmissionId(Long evaluationPlanId, Long serviceSequenceId, Long applicationNo, Long studentResultStatus, Long admId, Long evaluationGroupId, Long examId, List<Long> admissionId, String externalExaminerId, Boolean isLoader, String sortField);

    /**
     * A near twin of findExamResultIdByAdmissionAndEventId, which returns only a Long id, but the
     * order differs. Here it runs admId, evaluationGroupId, serviceSequenceId, applicationNo.
     * There it runs admissionId, applicationNo, evaluationGroupId, serviceSequenceId, and the last
     * Long is applicationId instead of examId.
     */
    ExaminationResult findExamResultByAdmissionAndEventId(Long admId, Long evaluationGroupId, Long serviceSequenceId, Long applicationNo, Long applicationStatus, Boolean isLoader, Boolean isLocked, Long examId);

    /**
     * Both parameters are Long and are named admissionNo and applicationNo.
     */
    List<ExaminationResult> findAllByAdmissionAndPlanId(Long admissionNo, Long applicationNo);

    /**
     * Rows come back as Map<Object, Object>, so each value must be cast by the caller. A single
     * evaluationGroupId and a list evaluationGroupIds are both accepted.
     */
    List<Map<Object, Object>> findAllExamRecordsByMethod(List<Long> excludedPlanIds, Long applicationNo,
            Long periodId, Long courseId, List<Long> programId, Long evaluationGroupId, Long admissionId, List<Long> evaluationGroupIds, Long applicationStatus, Long examId);

    /**
     * Twenty-six positional parameters whose types do not follow their names. evaluationGroupId is
     * a List<Long>, evaluationGroupIds, planIds and feePlanId are Strings, and evaluationPlanIds
     * is a single Long. Build the arguments by position and type, not by name.
     */
    List<NameValueModel> findAllFilters(Date fromDate, Date toDate, List<Long> applicationId, List<Long> evaluationGroupId, Long courseId, Long admissionId, Long examId, List<Long> admissionIds, Long evaluationPlanId, Long applicationNo, String feePlanId, String filterType, Long dateRange,
            Long fromSequenceId, List<Long> programIds, Long toSequenceId, String evaluationGroupIds, String planIds, Long evaluationPlanIds, Long programId, Long methodId, Long periodId, Long programLevelId, Long typeId, Long subTypeId, Boolean filterByStudentStatus);

    /**
     * The primitive boolean recalculation must always be supplied. The returned EvaluationRuleGrid
     * objects are the same type that updateAcademicResultForJob and updateOtherResultForJob
     * accept.
     */
    List<EvaluationRuleGrid> findAllStudentForCalculation(boolean recalculation, DataListCriteria criteria, Long courseId, Long evtPlnId);

    /**
     * Takes a level id, a period id and an application number, all Long.
     */
    List<ExaminationResult> findAllExamByLevelIds(Long levelId, Long periodId, Long applicationNo);

    /**
     * Twenty-one parameters. applicationRequirement is a Boolean here, whereas marksEntryList
     * takes it as a Long, and three Boolean flags (isPublished, isDeleted, isLocked) close the
     * list.
     */
    List<ExamReportModel> eventLevelMarkentryReport(List<Long> applicationId, Long evaluationGroupId, Long courseId, Long evaluationPlanId, List<Long> admissionId, Long admissionForId, Long evaluationTypeId, Long evaluationSubTypeId, Long evaluationTypeMethodId, Long evaluationLevelId,
            Long programId, Long applicationNo, DataListCriteria pageCriteria, Boolean applicationRequirement, Long applicationStatus, Long programLevelId, List<Long> eventIds, List<Long> courseIds, Boolean isPublished, Boolean isDeleted, Boolean isLocked);

    /**
     * Takes a Set, so duplicate section ids are collapsed before the call; the course-level
     * variant below takes the same Set shape but returns BatchPeriodRankModel instead of entities.
     */
    List<ExaminationResult> findAllResultForSectionRankCalculation(Set<Long> sectionIds);

    List<BatchPeriodRankModel> findAllResultForCourseRankCalculation(Set<Long> sectionId);

    /**
     * policyId is a list while the other five filters are single Long ids.
     */
    List<ExaminationResult> findAllResultByVariantId(Long courseVariantId, Long serviceSequenceId, Long admissionForId, Long courseId, List<Long> policyId, Long admissionId);

    /**
     * Returns one Map<Object, Object>, not a list of rows. Its signature matches
     * findAllResultByEventMarkEntryWetherStudentMappedOrNot exactly.
     */
    Map<Object, Object> findAllResultByEventMarkEntryNotDone(Set<Long> eventId, Set<Long> forPeriodId, Long admissionId, Long sequenceId, Long applicationCourseId, Long scheduleCurriculumId);

    /**
     * The exam date and the start and end times are Strings, and forPeriodId and evaluationPlanIds
     * are lists.
     */
    List<NameValueModel> findAllCoursesForEvaluationGroup(List<Long> forPeriodId, Long admissionId, Long applicationCourseId, Long sequenceId, Long evaluationGroupId, String examDate, String startTime,
            String endTime, String sortField, Long programId, Long admissionForId, Long examId, List<Long> evaluationPlanIds);

    /**
     * filterText is a free-form String, and applicationReq is a nullable Boolean.
     */
    List<NameValueModel> findAllCoursesForPendingMarksRemarks(List<Long> forPeriodId, Long courseId, Long applicationNo, Long applicationStatus, Long evaluationGroupId, Long evaluationTypeId, Long programId, Long admissionId, Boolean applicationReq, String filterText, Long examId);

    /**
     * Takes a list of period ids and one admission id.
     */
    public List<ExaminationResult> findAllCalculationNotDoneResult(List<Long> periodId, Long admissionId);

    /**
     * Takes one entity and returns a Long.
     */
    Long createOther(ExaminationResult examinationResult);

    /**
     * Takes StudentResultStatusEnum directly, rather than the String statuses used elsewhere,
     * alongside nullable sort and filter Strings.
     */
    List<ExamAttendanceModel> planAndStudentWiseAttendance(DataListCriteria pageCriteria, String filterType, String filterText, Long courseId, Long applicationNo, Long evaluationGroupId, Long admissionId, Long programLevelId, Long evaluationPlanId, Long forPeriodId,
            Long toSequenceId, Long admissionForId, Long fromSequenceId, Boolean isDeleted, StudentResultStatusEnum resultStatus, Boolean applicationRequirement, String sortField, String sortOrder, List<Long> admissionIds, List<Long> courseIds, Long examId);

    /**
     * The filter and sort settings are four Strings placed before the id parameters.
     */
    List<EvaluationPlanStatusModel> findAllEventWithPlanDetails(String filterType, String filterText, String sortField, String sortOrder, Long admissionForId, Long applicationNo, List<Long> admissionId, Long toSequenceId, Long fromSequenceId, Long programLevelId,
            Long evaluationGroupId, Long programId, Long serviceSequenceId, Long examId);

    List<ExamDetentionModel> findAvailableEventForDetention(DataListCriteria pageCriteria, Long forPeriodId, Long courseId, Long programId);

    /**
     * Returns void, so a caller learns nothing about how many rows were affected; the Set input
     * means duplicate event ids collapse.
     */
    void deleteExamResultFromEvents(Set<Long> eventId);

    /**
     * Returns a boxed Boolean, so unboxing it straight into a boolean throws NullPointerException
     * if the implementation yields null.
     */
    Boolean examUniqueCodeUniqueness(String examUniqueCode);

    /**
     * Looks up a single entity by the same String code checked by examUniqueCodeUniqueness.
     */
    ExaminationResult findUniqueResultByexamUniqueCode(String examUniqueCode);

    List<ExaminationResult> findExaminationResultByPlanAndCV(Long planId, Long courseVariantId);

    /**
     * evaluationTypeIds is a single Long despite its plural name, and the dates are Strings. Apart
     * from the dates, the anonymous grid below takes the same ids in the same order, then adds
     * criteria and examId.
     */
    List<NameValueModel> findAllFilterForAnonymous(List<Long> admissionIds, String fromDate, String toDate, Long courseId, Long admPrgId, Long evaluationPlanId,
            Long fromSequenceId, Long serviceSequenceId, Long evaluationGroupId, Long evaluationTypeIds);

    List<AnonymousEventReportModel> findGridForAnonymous(List<Long> admissionIds, Long courseId, Long admPrgId, Long evaluationPlanId, Long fromSequenceId, Long serviceSequenceId,
            Long evaluationGroupId, Long evaluationTypeIds, DataListCriteria criteria, Long examId);

    /**
     * Takes twenty-four parameters, and marksEntryListCount declares exactly the same list in the
     * same order, returning int. Passing identical arguments to both keeps a page and its total
     * describing the same filter. applicationRequirement is a Long here.
     */
    List<ExamDetentionModel> marksEntryList(DataListCriteria pageCriteria, Long admissionForId, Long applicationNo, Long programId, Long evaluationGroupId, Long evaluationTypeId, Long subTypeId, Long typeMethodId, Long programLevelId, Long applicationRequirement,
            List<Long> courseId, Long fromSequenceId, Long toSequenceId, String externalExaminerId, List<Long> admissionId, List<Long> serviceSequenceId, Long evaluationPlanId, Long applicationForId, Long applicationStatus, Long examId, Long campusId, String sortField, String sortType,
            Boolean isPublished);

    /**
     * Returns ExamDetentionModel rows, not a number, unlike marksEntryListCount. The hall ticket
     * number is a String, and four of the filters are lists.
     */
    List<ExamDetentionModel> markEntryCount(List<Long> forPeriodId, List<Long> admPrgId, List<Long> courseId, List<Long> sequenceId, String hallTicketNo, Long applicationNo, Long evaluationGroupId, Long evaluationPlanId, Long programLevelId, Boolean isDeleted);

    /**
     * Ten filters mixing single ids with a trailing list of admission ids.
     */
    List<ExamDetentionModel> findRemarkEntryCount(Long forPeriodId, Long admPrgId, Long courseId, Long applicationNo, Long planId, Long fromSequenceId, Long evaluationGroupId, Long applicationStatus, Long evaluationTypeId, List<Long> admissionId);

    /**
     * Takes twenty-four parameters, and remarksEntryCount repeats them in the same order,
     * returning int. Note that sequenceId appears in addition to fromSequenceId, toSequenceId and
     * the serviceSequenceId list.
     */
    List<ExamDetentionModel> remarksEntryList(DataListCriteria pageCriteria, Long admissionForId, Long applicationNo, Long programId, Long evaluationGroupId, Long evaluationTypeId, Long evaluationSubTypeId, Long evaluationTypeMethodId, Long programLevelId, Long evaluationPlanId,
            List<Long> courseId, Long fromSequenceId, String externalExaminerId, List<Long> admissionId, List<Long> serviceSequenceId, Long toSequenceId, Long applicationForId, Long applicationStatus, Long examId, Long campusId, Long sequenceId, String sortField, String sortType,
            Boolean isPublished);

    /**
     * The trailing isRepetition is a primitive boolean and must always be given; the four filters
     * before it are lists.
     */
    List<ExaminationResult> findAllStudentForRepetition(List<Long> admissionId, List<Long> courseId, List<Long> forPeriodId, List<Long> programId,
            boolean isRepetition);

    /**
     * Seventeen parameters. It mixes three single-id filters with admission, course and section
     * lists, takes studentResultStatus as an enum, and has several nullable Boolean flags.
     */
    List<ApplyForEvaluationGroupListingModel> findAllStudentForHallTicketGeneration(List<Long> admissionId, Long evaluationGroupId, String sortField, String sortOrder, String hallTicketNo, String filterText,
            DataListCriteria pageCriteria, Boolean isGenerated, List<Long> courseIds, Long forPeriodId, Boolean isDeleted, Long programId, List<Long> sectionIds, StudentResultStatusEnum studentResultStatus, Boolean applicationRequirement, Boolean isPublished, Boolean isLocked);

    /**
     * isActive is boxed and may be null, and courseIds is a list alongside the single courseId.
     */
    List<NameValueModel> getStudentHallTicketNo(Long forPeriodId, Long admPrgId, Long courseId, String hallTicketNo, Long applicationId, Long admissionId, Long evaluationGroupId, StudentResultStatusEnum studentResultStatus, List<Long> courseIds, Boolean isActive);

    List<ExaminationResult> findallByAdmissionIdAndGroupId(List<Long> admissionId, Long applicationNo, Long forPeriodId, Long applicationCourseId, Long admPrgId, StudentResultStatusEnum studentResultStatus);

    /**
     * Lower-case parameter names are used as they stand; all ids are Long, and the status is the
     * enum.
     */
    List<NameValueModel> findAllStudentsForHallTicket(Long admissionforid, Long admprgid, Long applicationcourseid, Long applicationno, String hallTicketNo, Long examId, StudentResultStatusEnum studentResultStatus);

    /**
     * Takes both StudentResultStatusEnum and the Relationship enum, plus a list
     * applicationCourseId.
     */
    List<StudentDetailsModel> findAllStudentRollList(Long admissionId, Long admPrgId, Long courseId, Long applicationNo, Long forPeriodId, List<Long> applicationCourseId, StudentResultStatusEnum studentResultStatus, Relationship relationship, Long feePlanId, Long examId);

    List<ApplyForEvaluationGroupListingModel> findStudentsForRollList(DataListCriteria pageCriteria, Long admissionId, Long programId, Long courseId, Long applicationNo, Long applicationCourseId, StudentResultStatusEnum studentResultStatus, Long forPeriodId, Long examId);

    /**
     * Returns a single StudentRollListModel; sectionIds is the only list.
     */
    StudentRollListModel findAllBasicDetail(Long admissionId, Long applicationId, Long forPeriodId, Long programId, Long courseId, List<Long> sectionIds);

    List<CourseBasicModel> findAllCourseListForRollList(Long admPrgId, Long forPeriodId, Long applicaitonCourseId, Long applicationNo, StudentResultStatusEnum studentResultStatus);

    /**
     * Returns ids only, as List<Long>, for one serviceSequenceId.
     */
    List<Long> findAllGraceMarksObtainedStudent(Long serviceSequenceId);

    /**
     * The filter is a whole ExamSpecialGradeModel rather than separate ids.
     */
    List<ExaminationResult> findAllSpecilalGradeStudent(ExamSpecialGradeModel specialGradeModel);

    /**
     * Takes four Lists and returns a boxed Boolean. findExaminationDataWithMarkEntry below uses
     * the same four names but accepts any Collection, so these lists can be passed to it
     * unchanged.
     */
    Boolean deleteAllExaminationResult(List<Long> applicationCourseId, List<Long> applicationStatusId, List<Long> feePlanId, List<Long> forPeriodId);

    /**
     * Accepts any Collection, including Sets, and returns a primitive boolean that is never null.
     */
    boolean findExaminationDataWithMarkEntry(Collection<Long> applicationCourseId, Collection<Long> applicationStatusId, Collection<Long> feePlanId, Collection<Long> forPeriodId);

    /**
     * remarkAdded is a nullable Boolean, and both a single admissionId and courseId and lists of
     * each are accepted.
     */
    List<ExamAttendanceModel> findStudentsForSpecialGrade(DataListCriteria pageCriteria, Long forPeriodId, Long admPrgId, Long courseId, Long sequenceId, Long evaluationTypeId, Long evaluationPlanId, Long evaluationGroupId, Long admissionId, List<Long> admissionIds, Boolean remarkAdded,
            List<Long> courseIds, Long programLevelId);

    List<NameValueModel> findAllCourseRepetitionStudents(List<Long> admissionId, List<Long> periodId);

    /**
     * Four Sets in and a Long out; duplicates in the inputs are collapsed by the Set type.
     */
    Long whetherPassingCriticalContain(Set<Long> admissionId, Set<Long> applicationCourseId, Set<Long> applicationStatusId, Set<Long> feePlanId);

    /**
     * The event is passed as a String, evaluationEvent, while the admissions are a Long list.
     */
    List<NameValueModel> findAllCourseForEventInGroup(List<Long> admissionId, String evaluationEvent);

    /**
     * All five filters are lists.
     */
    List<ExamDetentionModel> findAllByAdmCVPeriodIds(List<Long> applicationStatusId, List<Long> feePlanId, List<Long> admissionId, List<Long> applicationCourseId, List<Long> forPeriodId);

    /**
     * A set-based counterpart of findExaminationResultByEvalSeqDetailId, but it returns
     * ExamResultDeletionModel rows rather than entities.
     */
    List<ExamResultDeletionModel> findExaminationResultByEvalSeqDetailIds(Set<Long> detailedSequenceIds);

    /**
     * Applies the boxed Boolean carryForward across four id lists and returns a Long.
     */
    Long updateExamResultForCarryForward(List<Long> feePlanIds, List<Long> admissionIds, List<Long> courseIds, List<Long> periodIds, Boolean carryForward);

    /**
     * Returns EvaluationSequenceDetail entities, not results. findAllMappedEquiStudent below takes
     * the same four lists in the same order plus a fifth list forPeriodIds.
     */
    List<EvaluationSequenceDetail> findAllEquivalentEvent(List<Long> feePlanIds, List<Long> admissionIds, List<Long> courseIds, List<Long> periodIds);

    List<ExaminationResult> findAllMappedEquiStudent(List<Long> feePlanIds, List<Long> admissionIds, List<Long> courseIds, List<Long> periodIds, List<Long> forPeriodIds);

    /**
     * Dates are java.util.Date here, and the three String parameters cover filter text and
     * sorting.
     */
    List<ExaminationStudentRevaluationModel> findDetailForRevaluation(DataListCriteria pageCriteria, Long admPrgId, Long courseId,
            Long sequenceId, Long evaluationPlanId, String filterText, String sortField, String sortOrder, Date fromDate, Date toDate, Boolean isDeleted, Long programLevelId, Long examId);

    List<ExamRevalPaymentDetailModel> findAllStudentDetails(Long admissionId, Long fromSequenceId, Long schedulePeriodId);

    /**
     * Takes a list of periods, single program, course, sequence and section ids, and the status
     * enum.
     */
    List<CourseBasicModel> findAllCourseListForCrossList(List<Long> forPeriodId, Long admPrgId, Long courseId, Long sequenceId, Long applicationSectionId, StudentResultStatusEnum studentResultStatus);

    /**
     * Returns a boxed Boolean, so null is possible and unboxing needs a guard.
     */
    Boolean checkDataForEvent(Long sequenceId);

    /**
     * Declared to return ExaminationResult entities rather than a count or a flag; only
     * applicationStatusId is a list.
     */
    List<ExaminationResult> updateExamResultByEventIds(List<Long> applicationStatusId, Long courseId, Long forPeriodId, Long applicationSectionId, Long fromSequenceId, Long serviceSequenceId);

    ExaminationResult findByExamResultId(Long examResultId);

    /**
     * Returns a boxed Integer, which may be null.
     */
    Integer findCountByCriteria(Long admissionId, Long applicationCourseId, Long forPeriodId);

    List<ExaminationResult> findAllExaminationResultForGenericRemark(Long admPrgId, Long admissionForId, Long courseId, Long fromSequenceId, Long applicationStatusId, Long admissionId);

    List<MarkEntryEventModel> findAllDynamicEventDetails(Long admissionForId, Long applicationId, Long applicationNo, Long applicationStatus, Long planId, Long evaluationGroupId, Long examId, List<Long> admissionIds, String externalExaminerId, Boolean isLoader);

    /**
     * Returns a Set, so each plan id appears at most once; the parameters are spelled courseID and
     * programID.
     */
    Set<Long> findAllPlanForCalculation(Long courseID, Long programID);

    List<ExamResultEventModel> findEventRecordByParam(DataListCriteria pageCriteria, Long examId, Long programId, Long courseId, Long applicationId, Long periodId);

    /**
     * applicationNo is a String here, though most other methods take it as a Long.
     */
    List<NameValueModel> pendingMarksRemarkStudentList(String applicationNo, Long planId, Long programId, Long applicationForId, Long evaluationGroupId, Long admissionId, Long programLevelId, Long evaluationSubTypeId, Long evaluationTypeMethodId, Long fromSequenceId,
        List<Long> courseIds, Long examId, Long campusId, Boolean applicationRequirement, Boolean isDeleted);

    /**
     * Takes a single java.util.Date named serializedToDate.
     */
    List<EvaluationStudentRemarkModel> findAllCourseForAverageCalculation(Date serializedToDate);

    /**
     * Seventeen parameters ending with studentResultStatuses as a String. deleteMarkEntryCount
     * declares the identical list and returns a Long total.
     */
    List<ExamResultDeletionModel> findAllExamResultDeletion(DataListCriteria pageCriteria, String sortField, String sortType, Long forPeriodId, Long admPrgId, Long courseId, Long applicationNo, Long evaluationGroupId, Long evaluationPlanId, Long fromSequenceId, Long toSequenceId,
        Long programLevelId, Long serviceSequenceId, Long evaluationTypeId, Long evaluationSubTypeId, Long evaluationTypeMethodId, String studentResultStatuses);

    /**
     * Takes Sets of ids and an EvaluationTypeEnum whose parameter is named evaluationTypeId; it
     * returns a boxed Boolean.
     */
    Boolean deleteMarkEntryFromExamResult(Set<Long> forPeriodId, Set<Long> admPrgId, Set<Long> courseId, Set<Long> sequenceId, Set<Long> serviceSequenceId, EvaluationTypeEnum evaluationTypeId);

    /**
     * Mirrors findAllExamResultDeletion argument for argument, so the same values should be passed
     * to get a total for the same filter.
     */
    Long deleteMarkEntryCount(DataListCriteria pageCriteria, String sortField, String sortType, Long forPeriodId, Long admPrgId, Long courseId, Long applicationNo, Long evaluationGroupId, Long evaluationPlanId, Long fromSequenceId, Long toSequenceId,
        Long programLevelId, Long serviceSequenceId, Long evaluationTypeId, Long evaluationSubTypeId, Long evaluationTypeMethodId, String studentResultStatuses);

    /**
     * Both flags and the return value are boxed Boolean, so each may be null.
     */
    Boolean updateResultForMarkingAbsent(Long detailedSequenceId, Boolean isAbsent, Boolean applicationRequirement, Boolean isDeleted);

    /**
     * A three-Long overload returning AssessmentGroupMarksheetModel rows. The name
     * findAllAssessmentGroupMarksheetByCriteria appears again further down with four Longs,
     * returning NameValueModel pairs.
     */
    List<AssessmentGroupMarksheetModel> findAllAssessmentGroupMarksheetByCriteria(Long studentId, Long programId, Long periodId);

    /**
     * Returns the common-package CourseMarksheetModel list.
     */
    List<CourseMarksheetModel> getStudentCourseDetails(Long admissionId, Long evaluationTypeId, Long courseId, Long periodId);

    /**
     * Returns a single model; activityContext and examYear are Long.
     */
    AssessmentGroupMarksheetModel getStudentMarksheetDetail(Long evaluationTypeId, Long courseId, Long activityContext, Long examYear);

    /**
     * Returns a Set<String>, so each grade type appears at most once.
     */
    Set<String> findAllPBCPGradeType(Long studentId, Long periodId);

    /**
     * The nine-parameter overload. forRecalculation(List, List, List) further down takes only
     * admissions, course variants and periods, and both return List<Long>.
     */
    List<Long> forRecalculation(List<Long> feePlanIds, Long courseId, Long toSequenceId, Long fromSequenceId, List<Long> admissionIds, Long planId, Long evaluationTypeId, Long programId, List<Long> admissionForTermId);

    /**
     * The Set parameter collapses duplicate sequence ids, and results share the EvaluationRuleGrid
     * type used by the calculation finders.
     */
    List<EvaluationRuleGrid> findAllStudentForRankCalculation(DataListCriteria pageCriteria, Set<Long> serviceSequenceId);

    /**
     * One of three getResultIdsByCriteria overloads. This one and the six-argument overload near
     * the end both take six parameters, so they are told apart only by whether the fourth and
     * fifth arguments are Long or List<Long>. A call with null literals in those positions does
     * not compile because of the ambiguity.
     */
    List<Long> getResultIdsByCriteria(List<Long> admissionIds, List<Long> periodIds, Boolean isDeleted, Long courseId, Long feePlanId, Boolean isLoader);

    /**
     * isActive is boxed and may be null.
     */
    List<ExaminationResult> getResultForSectionTransfer(List<Long> admissionIds, Long applicationNo, Boolean isActive);

    /**
     * Takes twenty parameters that findAllCourseWiseTypeSubtypeMethodData repeats in the same
     * order, returning the same MarksheetStudentLevelThreeModel type. needType is a List<String>,
     * and bookingType a String.
     */
    List<MarksheetStudentLevelThreeModel> findAllCourseWiseEventData(List<Long> admissionForId, Long admissionId, Long applicationId, Long evaluationGroupId, List<Long> courseId, Long planId, List<Long> admissionIds, String bookingType, List<String> needType, List<Long> admPrgId,
        List<Long> evaluationTypeIds, List<Long> forPeriodId, List<Long> courseIds, List<Long> applicationNos, List<Long> programId, List<Long> evaluationSubTypeIds, Long applicationCourseId, List<Long> applicationStatuses, Boolean isPublished, List<Long> evaluationTypeMethodIds);

    /**
     * studentAssessmentReportStudentListOptimized takes these same six parameters in this order
     * plus a DataListCriteria, and returns WSCodeValueCategoryModel instead of NameValueModel.
     */
    List<NameValueModel> studentAssessmentReportStudentList(String sortField, Long forPeriodId, Long programId, Long courseId, Long examId, List<Long> admissionIds);

    /**
     * Takes three Sets and a single Long academicYearPeriodId.
     */
    List<NameValueModel> whetherEquivalentEventInCourse(Set<Long> examYear, Set<Long> schedulePeriodId, Set<Long> admissionId, Long academicYearPeriodId);

    List<NameValueModel> revalStudentList(String searchText, Long forPeriodId, Long programId, Long courseId);

    List<NameValueModel> findAllPeriodForRankCalculation(DataListCriteria pageCriteria, Set<Long> applicationCourseId);

    /**
     * Six Long filters with both applicationStatus and applicationStatusId present.
     */
    List<StudentResultReportCourseLevelModel> findAllStudentResultDataEventLevel(Long admissionId, Long admissionForId, Long applicationId, Long applicationNo, Long applicationStatus, Long applicationStatusId);

    /**
     * The sequence details are a list, and the period, plan and admission are single ids.
     */
    List<ExaminationResult> studentRecordbyEvalSeqDetail(List<Long> evalSeqDetId, Long forPeriodId, Long evalPlnId, Long admissionId);

    List<Long> findAllEventId(Long applicationNo, Long evaluationGroupId, Long examId, List<Long> admissionId, Long applicationId);

    /**
     * Returns every code as a String list, with no filter parameters.
     */
    List<String> findAllUniqueCodes();

    /**
     * Accepts the EvaluationRuleGrid type produced by the calculation finders and returns nothing,
     * so any failure surfaces only as an exception.
     */
    void updateAcademicResultForJob(EvaluationRuleGrid evaluationRuleGrid);

    void updateOtherResultForJob(EvaluationRuleGrid evaluationRuleGrid);

    /**
     * applicationAdditionalMark is a List<Long> alongside the admission list.
     */
    List<NameValueModel> getCourseVariantGraceMarks(Long planId, Long applicationCourseId, List<Long> admissionIds, List<Long> applicationAdditionalMark);

    /**
     * The status is a String, and isActive is boxed.
     */
    public List<ExaminationResult> findRecordByAdmEvalPlan(Long admissionId, Long evaluationGroupId, Long admPrgId, Boolean isActive, String studentResultStatus);

    /**
     * The program parameter is spelled aadmPrgId; the sequence ids are a list.
     */
    Long checkMarkentryStatusOfEvent(List<Long> sequenceId, Long aadmPrgId, Long applicationNo);

    Long findDependency(Long detailedSequenceId, Long forPeriodId, Long studentId);

    /**
     * Fifteen parameters, including a String hallTicketNo and two nullable Boolean flags.
     */
    List<ExamResultPublishModel> eventLevelExamResultPublish(List<Long> applicationId, Long evaluationGroupId, Long courseId, Long evaluationPlanId, List<Long> admissionIds, Long admissionForId,
        Long evaluationTypeId, Long evaluationSubTypeId, DataListCriteria pageCriteria, Long applicationStatusId, List<Long> eventIds, Boolean isActive, Long programLevelId,
        String hallTicketNo, Boolean isLocked);

    /**
     * Shares marksEntryList's exact twenty-four parameters and returns a primitive int, which can
     * never be null.
     */
    int marksEntryListCount(DataListCriteria pageCriteria, Long admissionForId, Long applicationNo, Long programId, Long evaluationGroupId, Long evaluationTypeId, Long subTypeId, Long typeMethodId, Long programLevelId, Long applicationRequirement,
        List<Long> courseId, Long fromSequenceId, Long toSequenceId, String externalExaminerId, List<Long> admissionId, List<Long> serviceSequenceId, Long evaluationPlanId, Long applicationForId, Long applicationStatus, Long examId, Long campusId, String sortField, String sortType,
        Boolean isPublished);

    /**
     * Shares remarksEntryList's exact twenty-four parameters and returns a primitive int.
     */
    int remarksEntryCount(DataListCriteria pageCriteria, Long admissionForId, Long applicationNo, Long programId, Long evaluationGroupId, Long evaluationTypeId, Long evaluationSubTypeId, Long evaluationTypeMethodId, Long programLevelId, Long evaluationPlanId,
        List<Long> courseId, Long fromSequenceId, String externalExaminerId, List<Long> admissionId, List<Long> serviceSequenceId, Long toSequenceId, Long applicationForId, Long applicationStatus, Long examId, Long campusId, Long sequenceId, String sortField, String sortType,
        Boolean isPublished);

    /**
     * Takes a single Long despite the plural in its name.
     */
    List<ExaminationResult> findExaminationResultByEventIds(Long serviceSequenceId);

    /**
     * examDate is a String, and admissionForId is a list.
     */
    List<NameValueModel> findAllPrograms(List<Long> admissionForId, Long programId, String examDate, Long examId);

    List<Long> findAllStrudentIds(Long evaluationGroupId, String studentResultStatus, Long programId);

    List<NameValueModel> findAllAssessmentGroupMarksheetByCriteria(Long admissionId, Long admPrgId, Long admissionForId, Long applicationStatusId);

    /**
     * isLoader is a primitive boolean that must be given, while isDeleted is boxed. timeslot is a
     * String, and resultStatus a List<String>.
     */
    List<GradeAverageExportReportModel> findGradeAverageExportLevelOneCourseDetailWithEvent(List<Long> admissionId, Long admPrgId, Long courseId, List<Long> serviceSequenceId, boolean isLoader, String timeslot, Boolean isDeleted,
        List<String> resultStatus);

    /**
     * The three-argument getResultIdsByCriteria overload; applicationNo here is a single Long.
     */
    List<Long> getResultIdsByCriteria(List<Long> admissionIds, Long applicationNo, Boolean isDeleted);

    /**
     * Accepts any Collection for both inputs and returns ids only.
     */
    List<Long> findAllEvalSeqDetailIdByCVAndSections(Collection<Long> applicationDesiredScheduleCurri, Collection<Long> applicationSectionId);

    List<Long> getCalculatedResultWhoseMarkEntryNotDone(List<Long> applicationId1);

    /**
     * The first two arguments are Strings, followed by id filters, a course list and a trailing
     * searchText.
     */
    List<NameValueModel> findPlanByFaculty(String tableName, String columnName, Long applicationId, Long serviceSequenceId, Long programId,
        Long admissionId, List<Long> courseIds, Long examId, String searchText);

    /**
     * Thirteen parameters, with two room-related Long ids at the end.
     */
    List<ExamEligibleStudentModel> allowedStudentList(DataListCriteria pageCriteria, Long examForId, Long admPrgId, Long planId, Long fromSequenceId, Long sequenceId, Long evaluationPlanId, Long evaluationGroupId, List<Long> admissionIds,
        Long programLevelId, Long examId, Long roomId, Long examCenterRoomId);

    /**
     * Takes the same single sequence id shape as findExaminationResultByEvalSeqDetailId but has no
     * isActive flag.
     */
    List<ExaminationResult> findAllResultByEvalSeqDetailId(Long sequenceId);

    /**
     * The hall ticket range bounds are boxed Integer, so either may be null.
     * findHallTicketDataForIndusMarksheet declares exactly the same parameters.
     */
    List<NameValueModel> findHallTicketNoByCriteria(Long periodId, Long programId, Long courseId, List<Long> sectionIds, StudentResultStatusEnum studentResultStatus, List<Long> admissionIds, Integer fromHallticketNo, Integer toHallticketNo);

    /**
     * cgpaAnalysisPeriodList below takes the identical six parameters in the same order and
     * returns the same GPAReportModel type.
     */
    List<GPAReportModel> cgpaAnalysisReportReport(List<Long> admissionIds, Long programId, Long applicationNo, Long applicationCourseId, Long applicationStatusId, Long admissionId);

    List<GPAReportModel> cgpaAnalysisPeriodList(List<Long> admissionIds, Long programId, Long applicationNo, Long applicationCourseId, Long applicationStatusId, Long admissionId);

    /**
     * The last parameter, applicationStatus1Id, is a String while the other status id is a Long.
     */
    List<GPAReportModel> assessmentGroupReports(List<Long> applicationNo, Long forPeriodId, Long applicationStatusId, Long fromSequenceId, Long serviceSequenceId, Long evaluationPlanId, Boolean applicationRequirement, Boolean isDeleted, Long planId, String   applicationStatus1Id);

    /**
     * Takes a list of ids and returns a boxed Boolean.
     */
    public Boolean deleteByResultIds(List<Long> feeplanResultId);

    List<GPAReportModel> assessmentGroupForReport(Long forPeriodId, Long applicationStatusId, Long fromSequenceId, List<Long> serviceSequenceId, Long evaluationPlanId, List<Long> admissionId, List<Long> applicationIds);

    /**
     * Seventeen parameters, three of them lists, with three nullable Boolean flags and campusId
     * last.
     */
    List<SISProgramWIseReportModel> generateSISAvergaeReportByProgram(DataListCriteria pageCriteria, Long forPeriodId, Long applicationStatusId, Long fromSequenceId, Long serviceSequenceId, List<Long> evaluationPlanId, List<Long> applicationCourseId, Long admissionId, Long applicationId,
        Long programLevelId, Long examId, Boolean applicationRequirement, List<Long> courseIds, Boolean isDeleted, Boolean isPublished, Boolean isLocked, Long campusId);

    /**
     * Takes EvaluationLevelEnum, and academicYear as a String; preference comes first as a String.
     */
    List<NameValueModel> studentAverageReportStudentList(String preference, Long admissionId, List<Long> admissionIds, Long programId, Long applicationNo, EvaluationLevelEnum evaluationLevel, String academicYear, List<Long> courseIds, Long courseVariantType);

    List<SNJBAssessmentReportModel> snjbDthreeAssessmentReport(DataListCriteria pageCriteria, Long forPeriodId, Long applicationStatusId, Long fromSequenceId, Long serviceSequenceId, Long evaluationPlanId, Long admissionId, Long applicationId,
        Long programId, Long courseId, String studentResultStatuses);

    /**
     * applicationNo and applicationCourseId are lists here, unlike the single ids in the
     * neighbouring report methods.
     */
    List<GPAReportModel> assessmentGroupReportsForApplicationReq(Long forPeriodId, List<Long> applicationNo, List<Long> applicationCourseId, Long applicationStatusId, Long fromSequenceId, Long serviceSequenceId, Long evaluationPlanId, Long admissionId,
        Boolean applicationRequirement, Boolean isDeleted, Long applicationId);

    List<GPAReportModel> findAllMappedEligibleStudentsForGroupReport(List<Long> applicationNo, List<Long> forPeriodId, List<Long> applicationStatusId, Long fromSequenceId, Long serviceSequenceId, Long evaluationPlanId, Long admissionId, Long applicationId, Long programLevelId,
        Boolean applicationRequirement, Long toSequenceId, Long examId);

    List<NameValueModel> whetherAbsentInPassingCriticalEvent(Long fromSequenceId, Long admissionId);

    /**
     * The selected and unselected result-id lists sit at the first and last positions; both are
     * List<Long>, so swapping them compiles.
     */
    Long updateExamResultById(List<Long> selectedExamResultId, Long forPeriodId, Long applicationStatusId, Long fromSequenceId, List<Long> serviceSequenceId, Long evaluationPlanId, Long applicationCourseId, Long admissionId, List<Long> unselectedExamResultId);

    /**
     * evaluationTypeIds and evaluationPlanIds are lists; the other four filters are single ids.
     */
    List<Long> findAllEvalSeqDetailIdByCVAndLevels(Long courseVariantId, Long periodId, Long evaluationLevelId, Long sectionId, List<Long> evaluationTypeIds, List<Long> evaluationPlanIds);

    List<Long> findAllATKTMappedStudentEventByCVAndPlan(Long courseVariantId, Long planId);

    /**
     * applicationDate is a String, and the rest are Long ids.
     */
    List<NameValueModel> markRemarkEntryStudentList(String applicationDate, Long forPeriodId, Long applicationStatusId, Long fromSequenceId);

    List<NameValueModel> findAllCoursesByStudent(List<Long> applicationForId, String applicationDate, Long applicationStatusId, Long admissionId, Boolean isActive, Long fromSequenceId);

    List<NameValueModel> findAllProgramByStudent(List<Long> applicationForId, String applicationDate, Long admissionId, Long fromSequenceId);

    /**
     * The status is a String, and fromSequenceId is a list here, while the neighbouring by-student
     * lookups take it as a single Long.
     */
    List<NameValueModel> findAllPlanByStudent(List<Long> applicationForId, String applicationDate, Long admissionId, Long applicationStatusId, String studentResultStatus, List<Long> fromSequenceId);

    /**
     * Twenty-one parameters with five nullable Boolean flags, degreeType and studentResultStatus
     * as Strings, and feePlanIds as the only list.
     */
    List<StudentResultReportCourseLevelModel> findAllStudentResultData(Long admissionId, Long admissionForId, Long applicationNo, Long evaluationGroupId, Long applicationStatus, Long programId, String degreeType, List<Long> feePlanIds,
        Long fromSequenceId, Long forGroupId, Long planId, Long applicationId, Boolean isActive, Boolean isWaived, Boolean isSequenceUpdate, Boolean isPublished, Boolean isDeleted, Long courseId, String studentResultStatus, Long examId, Long campusId);

    /**
     * Returns a String, not a number.
     */
    String findNoOfATKTByAdmissionAndCV(Long admissionId, Long evaluationGroupId, Long applicationStatus);

    /**
     * A Long count in which studentResultStatuses is itself a Long.
     */
    Long findAllExaminationResultForRemarkCount(Long admissionForId, Long applicationNo, Long admPrgId, Long courseId, Long evaluationGroupId, Long programLevelId, Long sequenceId, Long evaluationPlanId, Long applicationStatusId, Long studentResultStatuses, Long admissionId,
        Long evaluationTypeId, Long evaluationSubTypeId);

    List<NameValueModel> findSimilarityIndex(List<Long> admissionIds, Long schedulePeriodId);

    List<NameValueModel> whetherEquivalentEventCountInCourse(Long fromSequenceId, Long evaluationGroupId);

    /**
     * generateCourseWiseEventReport below has the same single list input and the same return type.
     */
    List<MarksheetStudentLevelThreeModel> generateProgressReport(List<Long> admissionIds);

    List<MarksheetStudentLevelThreeModel> generateCourseWiseEventReport(List<Long> admissionIds);

    List<NameValueModel> findAllAtktEventOfstudent(List<Long> admissionIds, List<Long> courseVariantIds, List<Long> periodIds, List<Long> eventIds, Long programId);

    List<SNJBAssessmentReportModel> generateExaminationForm(Long admissionId, Long admissionForId, Long forPeriodId);

    /**
     * isAllocated is a nullable Boolean, and the status is the enum.
     */
    List<RosterReportModel> findDataForExcelCrossListReport(DataListCriteria pageCriteria, List<Long> forPeriodId, Long admPrgId, Long courseId, Long applicationNo, Long evaluationGroupId, StudentResultStatusEnum studentResultStatus, Boolean isAllocated, Long examId);

    /**
     * whetherEquivalentEventInCourseForDit declares identical parameters. The Indus variant
     * differs only in taking forPeriodId as an Integer.
     */
    List<NameValueModel> whetherEquivalentEventInCourseTabulution(Set<Long> admissionForId, Set<Long> applicationStatusId, Set<Long> feePlanId, Long forPeriodId);

    /**
     * The ids come as Sets and the statuses as a List<String>; fromSequenceIds is a single Long
     * despite its name.
     */
    public List<ExaminationResult> findExaminationResultOfEvent(Long fromSequenceIds, Set<Long> selectedStudentIds, Set<Long> selectEventIds, List<String> applicationStatuses);

    List<EvaluationStudentRemarkModel> findAllExaminationResultForGenRemark(Long applicationNo, Long applicationStatus, Long fromSequenceId, Long serviceSequenceId, Long evaluationPlanId, Long admissionId);

    List<CourseWiseMarksReportModel> generateCourseWiseMarksReport(Long applicationNo, Long admPrgId, Long applicationCourseId, Long fromSequenceId, Long serviceSequenceId, Long evaluationPlanId);

    List<NameValueModel> whetherEquivalentEventByStudentAndbatchId(Long admissionId, Long fromSequenceId);

    List<NameValueModel> findHallTicketNoByAdmissionIds(List<Long> admissionIds, List<Long> periodId);

    /**
     * The CoreErp variants keep the full twelve-parameter order of
     * applyForEvaluationGroupListingByEvaluationGroupId, including isApplied and isDeleted.
     */
    List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdCoverAllEligableCoreErp(DataListCriteria pageCriteria, Long evalGroupId, Long admissionId, Long evtPlanId, String sortField, String sortOrder, Long forPeriodId, Long admPrgId,
        Long admCouseId, Long stdentId, Boolean isApplied, Boolean isDeleted);

    List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdApplicationRequiredCoreErp(DataListCriteria pageCriteria, Long evalGroupId, Long admissionId, Long evtPlanId, String sortField, String sortOrder, Long forPeriodId, Long admPrgId,
        Long admCouseId, Long stdentId, Boolean isApplied, Boolean isDeleted);

    List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdWhoPayFeeCoreErp(DataListCriteria pageCriteria, Long evalGroupId, Long admissionId, Long evtPlanId, String sortField, String sortOrder, Long forPeriodId, Long admPrgId,
        Long admCouseId, Long stdentId, Boolean isApplied, Boolean isDeleted);

    /**
     * The StudentPortal variants drop isApplied and isDeleted, leaving ten parameters; the
     * ApplicationRequired portal variant keeps only isDeleted.
     */
    List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdCoverAllEligableStudentPortal(DataListCriteria pageCriteria, Long evalGroupId, Long admissionId, Long evtPlanId, String sortField, String sortOrder, Long forPeriodId, Long admPrgId,
        Long admCouseId, Long stdentId);

    List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdWhoPayFeeStPortal(DataListCriteria pageCriteria, Long evalGroupId, Long admissionId, Long evtPlanId, String sortField, String sortOrder, Long forPeriodId, Long admPrgId,
        Long admCouseId, Long stdentId);

    List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdApplicationRequiredStudentPortal(DataListCriteria pageCriteria, Long evalGroupId, Long admissionId, Long evtPlanId, String sortField, String sortOrder, Long forPeriodId, Long admPrgId,
        Long admCouseId, Long stdentId, Boolean isDeleted);

    List<NameValueModel> whetherEquivalentEventInCourseForDit(Set<Long> admissionForId, Set<Long> applicationStatusId, Set<Long> feePlanId, Long forPeriodId);

    List<ExaminationResult> findAllExaminationResultData(Long forPeriodId, List<Long> applicationStatusId, List<Long> courseIds, Long fromSequenceId, Long toSequenceId, Long serviceSequenceId);

    List<NameValueModel> getAllExamAssessmentGroupAcademicTerms(Long applicationNo, Set<Long> forPeriodId);

    List<ExaminationResult> findAllCourseForFeeCalculation(Long admissionId, Long forPeriodId);

    /**
     * Identical in shape to the Tabulution and Dit variants except forPeriodId, which is an
     * Integer.
     */
    List<NameValueModel> whetherEquivalentEventInCourseForIndus(Set<Long> admissionForId, Set<Long> applicationStatusId, Set<Long> feePlanId, Integer forPeriodId);

    /**
     * Takes a batch of WSLegacyMarksModel objects and returns nothing.
     */
    void createTempPNCData(List<WSLegacyMarksModel> legacyMarks);

    void updatePastDataLoader(Long admissionId, Long admPrgId, Long applicationCourseId);

    List<NameValueModel> getGraceMarksByCourseVarients(Set<Long> admissionId, Set<Long> schedulePeriodId, Long scheduleCurriculumId);

    List<NameValueModel> findAllByAssessmentGroupForIndus(Long admissionId, Long admPrgId, Long applicationCourseId, Long evaluationGroupId);

    List<NameValueModel> findAllATKTEvent(Set<Long> admissionForId, Set<Long> feePlanId, Long walkInAdditionalMark);

    /**
     * The flag parameter is named import_supplementary and is boxed.
     */
    List<Long> getStudentIdForOther(List<Long> applicationStatusId, Boolean import_supplementary);

    /**
     * The one-argument overload of findAllEventByPlanId returns NameValueModel pairs instead of
     * MarkEntryEventModel rows.
     */
    List<NameValueModel> findAllEventByPlanId(Long fromSequenceId);

    /**
     * The six-argument getResultIdsByCriteria overload whose fourth and fifth parameters are
     * lists, which is what separates it from the Long-based overload with six parameters.
     */
    List<Long> getResultIdsByCriteria(List<Long> applicationStatusId, List<Long> admissionId, Boolean isDeleted, List<Long> courseId, List<Long> applicationNo, Boolean isLoader);

    /**
     * Returns just the Long id. Its argument order differs from
     * findExamResultByAdmissionAndEventId: applicationNo comes second, and the last Long is
     * applicationId.
     */
    Long findExamResultIdByAdmissionAndEventId(Long admissionId, Long applicationNo, Long evaluationGroupId, Long serviceSequenceId, Long applicationStatus, Boolean isLoader, Boolean isLocked, Long applicationId);

    List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdApplicationRequiredStudentPortalPreCheck(DataListCriteria pageCriteria, Long evalGroupId, Long admissionId, Long evtPlanId, String sortField, String sortOrder, Long forPeriodId,
        Long admPrgId, Long admCouseId, Long stdentId);

    /**
     * Same signature and Map<Object, Object> result as findAllResultByEventMarkEntryNotDone.
     */
    Map<Object, Object> findAllResultByEventMarkEntryWetherStudentMappedOrNot(Set<Long> eventId, Set<Long> forPeriodId, Long admissionId, Long sequenceId, Long applicationCourseId, Long scheduleCurriculumId);

    List<NameValueModel> findAllFacultiesByPeriodId(Long forPeriodId);

    /**
     * Thirteen Long filters; admURId and admStudentId are used as they stand.
     */
    List<EvaluationStudentRemarkModel> findByCriteria(Long admURId, Long admStudentId, Long examResultId, Long otherPlanId, Long applicationStatusId, Long applicationId, Long forPeriodId, Long resultStandard, Long programId, Long courseId, Long evaluationGroupId,
        Long evaluationPlanId, Long examId);

    /**
     * Accepts any Collection of admission ids.
     */
    List<ExaminationResult> findResultDataForCopyEvent(Collection<Long> admissionIds, Long fromSequenceId, Long forPeriodId);

    /**
     * The first eight parameters match findAllStudentsForMapLoader in the same order. This one
     * adds six more, including fileId1 and a String studentResultStatuses.
     */
    List<ExamEligibleStudentModel> findAllMappedEligibleStudentsForLoader(List<Long> forPeriodId, List<Long> admPrgId, List<Long> applicationCourseId, Long fromSequenceId, Long serviceSequenceId, Long evaluationPlanId, List<Long> admissionId, Long evaluationGroupId,
        Long programLevelId, Boolean applicationRequirement, Long applicationStatusId, Long fileId1, String studentResultStatuses, Long evaluationSubTypeId);

    List<ExamEligibleStudentModel> findAllStudentsForMapLoader(List<Long> forPeriodId, List<Long> admPrgId, List<Long> applicationCourseId, Long fromSequenceId, Long serviceSequenceId, Long evaluationPlanId, List<Long> admissionId, Long evaluationGroupId);

    /**
     * All eight filters are Sets, apart from the String status.
     */
    List<EvaluationStudentRemarkModel> findResultForCheckMarkEntry(Set<Long> admissionId, Set<Long> applicationCourseId, Set<Long> feePlanId, Set<Long> admissionForId, String studentResultStatus, Set<Long> createdByUserId, Set<Long> resultStandard, Set<Long> forPeriodId);

    List<ExamEligibilityModel> examEligibility(Long forPeriodId, DataListCriteria criteria);

    /**
     * Takes no arguments and returns EvaluationRuleGrid entities.
     */
    List<EvaluationRuleGrid> findAllStudentForCalculationFromSP();

    List<EvaluationGroupStudentCoveredModel> findAllEvalGroupStudentCovered(Long forPeriodId, Long fromSequenceId, Long evaluationPlanId, Long serviceSequenceId, Long evaluationGroupId, Long admPrgId, Long applicationNo, DataListCriteria pageCriteria);

    /**
     * A nine-argument overload ending with a Boolean isPublished. The eleven-argument overload
     * below instead adds an admission list, a String status and paging, so argument count selects
     * the variant.
     */
    List<BulkExamResultPublishModel> eventLevelResultGridData(Long forPeriodId, Long fromSequenceId, Long evaluationPlanId, Long admPrgId, Long serviceSequenceId, Long evaluationGroupId, Long courseId, List<Long> selectedExamResultIds, Boolean isPublished);

    List<BulkExamResultPublishModel> eventLevelResultGridData(Long forPeriodId, Long fromSequenceId, Long evaluationPlanId, Long admPrgId, Long serviceSequenceId, Long evaluationGroupId, Long courseId, List<Long> admissionId, String studentResultStatus,
        List<Long> selectedExamResultIds, DataListCriteria pageCriteria);

    /**
     * Takes the whole bulk-publish web model plus a boxed flag and returns ids.
     */
    List<Long> eventLevelResult(WSExamBulkResultPublishModel bulkPublishWSModel, Boolean isPublished);

    /**
     * Extends findAllStudentByPlanId's thirteen parameters with sortOrder and programLevelId.
     */
    List<MarkEntryModel> findAllStudentWithMarkModerationByPlanId(Long planId, Long fromSequenceId, Long applicationNo, Long applicationStatus, List<Long> courseId, List<Long> evaluationGroupId, List<Long> programId, String externalExaminerId, Boolean isLoader,
        DataListCriteria pageCriteria, Long examId, Long campusId, String sortField, String sortOrder, Long programLevelId);

    /**
     * The filter is a whole MarkModerationModel.
     */
    public List<ExaminationResult> findAllExaminationResultForMarkModeration(MarkModerationModel markModerationModel);

    List<ExaminationResult> getResultIdsByCriteriaForLOA(List<Long> applicationStatusId, List<Long> admissionId, Boolean applicationTransferDeclaration, Long applicationCourseId, Long applicationNo, Boolean applicationRequirement);

    /**
     * Takes three objects rather than ids: the remark filter model, export data and paging.
     */
    List<EvaluationStudentRemarkModel> findRemarksDatabyParams(RemarkFilterParamsModel remarkFilterParamsModel, ExportDocumentData exportDocumentData, DataListCriteria pageCriteria);

    /**
     * Returns EvaluationGroupHallTicket entities, not results.
     */
    List<EvaluationGroupHallTicket> findEvalGroupDatabyAdmissionIdAndPeriodId(Long admissionId, Long applicationNo, Long forPeriodId);

    List<MarksheetStudentLevelThreeModel> findAllCourseWiseTypeSubtypeMethodData(List<Long> admissionForId, Long admissionId, Long applicationId, Long evaluationGroupId, List<Long> courseId, Long planId, List<Long> admissionIds, String bookingType, List<String> needType,
        List<Long> admPrgId, List<Long> evaluationTypeIds, List<Long> forPeriodId, List<Long> courseIds, List<Long> applicationNos, List<Long> programId, List<Long> evaluationSubTypeIds, Long applicationCourseId, List<Long> applicationStatuses, Boolean isPublished,
        List<Long> evaluationTypeMethodIds);

    List<NameValueModel> findAllATKTDetails(List<Long> admissionIds, Long forPeriodId);

    List<NameValueModel> findAllEventsByAdmissionAndCourseVariantId(Long admissionId, Long applicationCourseId, Long forPeriodId);

    /**
     * Sixteen parameters with three Boolean flags at the end; eventAndProgramId and applicationIds
     * are single Longs.
     */
    List<MarksRemarksModel> findExaminationResultByEventId(DataListCriteria dataListCriteria, Long eventAndProgramId, Boolean criticalEventAbsent, Long studentResultStatusesId, Long fromSequenceId, Long applicationIds, Long applicationId, Long admissionId, Long admPrgId,
        List<Long> courseIds, List<Long> sectionIds, String hallTicketNo, String sortField, Boolean isDeleted, Boolean hidePrivateEvents, Boolean isActive);

    /**
     * Returns entities; specialGradeRecord is a List<String>.
     */
    List<ExaminationResult> updateResultForSpecialGradeDeletion(List<Long> applicationStatusId, List<Long> admissionId, List<Long> applicationCourseId, List<Long> forPeriodId, List<String> specialGradeRecord);

    List<MarksRemarksModel> findAllEventForOtherImportMarkRemark(Long fromSequenceId, Long evaluationPlanId, Long sequenceId, Long admPrgId, Long courseId, List<Long> admissionIds, Long evaluationTypeId, Long evaluationSubTypeId, Long programLevelId);

    /**
     * absentStudent is a nullable Boolean, and uniqueCode a String.
     */
    List<NameValueModel> findAllStudentsPLMM(Long forPeriodId, Long applicationStatusId, Long admissionId, Long programId, Long courseId, List<Long> admissionIds, List<Long> courseIds, Boolean isActive, Boolean absentStudent, String uniqueCode, Long examId);

    /**
     * The three-list forRecalculation overload.
     */
    List<Long> forRecalculation(List<Long> admissionIds, List<Long> applicationCourseId, List<Long> periodIds);

    List<ExaminationResult> findAllCourseWiseDataForATKT(Long forPeriodId, Long admPrgId, Long admissionId);

    List<Long> findEventByStudentIdAndProgramId(Long courseId, Long admPrgId, Long forPeriodId, Long admissionId, Long fromSequenceId);

    /**
     * Dates are java.util.Date, applicationNo is a String, and level is a Long.
     */
    List<NameValueModel> findStudentForExamConcession(String sortOrder, Long courseId, List<Long> forPeriodId, Date fromDate, Date toDate, Long admPrgId, Long admissionId, Long schedulePeriodId, List<Long> serviceSequenceId, String filterText, Long evaluationPlanId,
        String applicationNo, Long level, List<Long> admissionForId);

    List<MappedEventModel> getEventForStudent(Long admissionId, Long fromSequenceId);

    /**
     * Returns a Map<String, Long>, so counts are looked up by String key.
     */
    Map<String, Long> countOfStudentsMappedInEvent(Set<Long> forPeriodId, Set<Long> applicationStatusId, List<Long> admissionId, Long fromSequenceId);

    /**
     * Seven Long filters mapped to ExamStudentHierarchyAIM rows.
     */
    List<ExamStudentHierarchyAIM> getExamStudentHierarchyAIM(Long forPeriodId, Long applicationStatusId, Long fromSequenceId, Long serviceSequenceId, Long applicationId, Long admPrgId, Long admissionId);

    /**
     * Returns a boxed Boolean that may be null.
     */
    Boolean checkCourseVariantIsOpenForMarkEntry(Long evaluationTypeId, Long applicationCourseId);

    List<NameValueModel> findFirstATKTMappingWithSAG(Set<Long> forPeriodId, Long applicationStatusId);

    List<NameValueModel> findMaxCappingMarks(Long evaluationPlanId, Long fromSequenceId, Long serviceSequenceId);

    /**
     * Five Long filters yield one entity; serviceSequenceId comes first here.
     */
    ExaminationResult findExaminationResultData(Long serviceSequenceId, Long forPeriodId, Long applicationStatusId, Long fromSequenceId, Long evaluationPlanId);

    List<StudentResultReportCourseLevelModel> findAllStudentResultDataEventLevelForAngular(Long admissionId, Long applicationId, Long applicationCourseId, Long serviceSequenceId, Long applicationStatus, Long sequenceId);

    /**
     * The result status is a String, and the event ids are a list.
     */
    List<NameValueModel> findAllCourseForExamReportbyEvent(Long forPeriodId, String resultStatus, List<Long> eventIds);

    /**
     * Declared to return entities; adminType is a List<String> after four Sets.
     */
    List<ExaminationResult> updateSecondayGradePoints(Set<Long> admissionForId, Set<Long> applicationStatusId, Set<Long> feePlanId, Set<Long> forPeriodId, List<String> adminType);

    /**
     * Both inputs are lists, unlike getEventForStudent, which takes single ids.
     */
    List<MappedEventModelForLoader> getEventForStudentForLoader(List<Long> evaluationPlanId, List<Long> admissionId);

    List<WSCodeValueCategoryModel> studentAssessmentReportStudentListOptimized(String sortField, Long forPeriodId, Long programId, Long courseId, Long examId, List<Long> admissionIds, DataListCriteria pageCriteria);

    /**
     * Its parameters are identical to findHallTicketNoByCriteria, including the boxed Integer
     * range bounds.
     */
    List<NameValueModel> findHallTicketDataForIndusMarksheet(Long periodId, Long programId, Long courseId, List<Long> sectionIds, StudentResultStatusEnum studentResultStatus, List<Long> admissionIds, Integer fromHallticketNo, Integer toHallticketNo);
}
