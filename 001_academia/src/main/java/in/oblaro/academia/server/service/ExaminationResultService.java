/*
 * Declares the operations a service for ExaminationResult must provide on top of those inherited
 * from GenericService typed on the same entity. Most methods take boxed Long ids, Lists or Sets of
 * ids and Boolean flags, and the listing methods also take a DataListCriteria. Results come back
 * in several shapes: entities, model lists such as NameValueModel, Long or int counts, maps keyed
 * by String, Integer or Long, byte arrays generated from ExportDocumentData, and, in one place, a
 * JAX-RS Response. The interface holds no state and fixes no call order, so both are left to
 * whatever class implements it.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ExportDocumentDataRemarkReport;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSCodeValueCategoryModel;
import in.oblaro.academia.common.wsentity.WSExamResultPublishUpdateModel;
import in.oblaro.academia.common.wsentity.WSLegacyMarksModel;
import in.oblaro.academia.common.wsentity.WSManageMarksModerationModel;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.AnonymousEventReportModel;
import in.oblaro.academia.server.model.ApplicationDetailReturnIdsModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupModel;
import in.oblaro.academia.server.model.DetailedSequenceRepeatedModel;
import in.oblaro.academia.server.model.DocumentRemarkModel;
import in.oblaro.academia.server.model.EvaluationGroupStudentCoveredModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamEligibilityModel;
import in.oblaro.academia.server.model.ExamGroupApplicationsModel;
import in.oblaro.academia.server.model.ExamGroupFilterModel;
import in.oblaro.academia.server.model.ExamLogisticStudentAttendanceModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.ExamResultEventModel;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.ExamStudentHierarchyAIM;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.MappedEventModel;
import in.oblaro.academia.server.model.MappedEventModelForLoader;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RemarkFilterParamsModel;
import in.oblaro.academia.server.model.StudentAssessmentReportChildModel;
import in.oblaro.academia.server.model.StudentAttendanceEvalGropModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.springframework.validation.BindException;

/**
 * Extending GenericService<ExaminationResult> means any implementing class must also supply the
 * inherited generic operations for this entity, alongside every method declared below.
 */
public interface ExaminationResultService extends GenericService<ExaminationResult> {

    /**
     * Returns a List, so a single question paper id can match many ExaminationResult rows, or
     * none, which gives an empty list rather than a single object.
     */
    List<ExaminationResult> findExaminationResultByQuestionPaperId(Long questionPaperId);


    /**
     * Every filter here is a boxed type, so callers can pass null for any of them, and isActive
     * and isMapped can each be true, false or null; the implementation decides what null means.
     */
    List<ExaminationResult> findExaminationResultByEvalSeqDetailId(DataListCriteria criteria, Long evalSeqDetailId, Boolean isActive, Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId, Long evalPlanId, Long evalGroupId, Long sectionId, String searchText, String orderBy, Boolean isMapped);

    /**
     * Packs its figures into a Map from Integer keys to Double values instead of a typed model, so
     * callers must read them by the integer keys the implementation fills in.
     */
    public Map<Integer, Double> findCountSumMinMax(Long evalSeqDetailId);

    /**
     * fromMarks and toMarks are Doubles and sectionId is a List, so one call can count across
     * several sections; the result is a boxed Long.
     */
    Long findTotalNoOfStudentBetween(Long programId, Long batchId, Double fromMarks, Double toMarks, Long evalSeqDetailId, List<Long> sectionId);

    /**
     * Of the three methods returning ExaminationResultListing, this is the one that takes
     * searchText and orderBy as free Strings alongside its id filters.
     */
    List<ExaminationResultListing> findExaminationResultListing(String searchText, String orderBy, Long programId, Long admissionId, Long batchId, Long courseId);

    List<ExaminationResultListing> findExaminationResultCourseListing(Long admissionId);

    /**
     * Takes five Long filters and returns grid rows as ExamTimeSlotGridModel rather than entities.
     */
    List<ExamTimeSlotGridModel> findAllDetailedSequenceForApplicationDetailsByAdmissionId(Long programId, Long courseId, Long periodId, Long admissionId, Long evalPlanGroupId);

    /**
     * Uses the same two parameter types as findAllAdmissionIdAndNameForApplicationDetails but in
     * reverse order, Long first and String second, so the compiler rejects calls that swap the two
     * methods' arguments.
     */
    List<NameValueModel> findAllAdmissionIdAndNameByEvaluationGroupId(Long evalGroupId, String query);

    List<ExaminationResultListing> findExaminationResultEvalTypeListing(Long admissionId, Long programId);

    /**
     * courseIds, evalGroupHallTickets and detailedSequenceIds are Lists of Long, so one call can
     * cover several of each; the other filters are single boxed Longs.
     */
    List<ExaminationResult> findAllApplicationDetailsForUpdate(Long programId, List<Long> courseIds, Long periodId, Long batchId, Long admissionId, Long evalGroupId, List<Long> evalGroupHallTickets, List<Long> detailedSequenceIds);

    /**
     * Takes one ExaminationResult and returns an ApplicationDetailReturnIdsModel rather than the
     * updated entity, so callers get the ids from that model.
     */
    ApplicationDetailReturnIdsModel updateExaminationResultforapplicationDetails(ExaminationResult examResult);

    List<NameValueModel> findAllAdmissionIdAndNameForApplicationDetails(String query, Long evalGroupId);

    /**
     * Pairs DataListCriteria with id filters plus String filters for admissionNo, firstName,
     * searchText and orderBy.
     */
    List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingByEvaluationGroupId(DataListCriteria criteria, Long evalGroupId, Long periodId, Long admissionId, String admissionNo, String firstName, Long programId, Long batchId, Long courseId, Long sectionId, String searchText, String orderBy);

    List<NameValueModel> findAllApplicationNoBySearch(String query);

    /**
     * Returns a single ApplyForEvaluationGroupModel for the three ids, not a list.
     */
    ApplyForEvaluationGroupModel findApplicationDetailByAdmissionId(Long admissionId, Long periodId, Long evalGroupId);

    /**
     * The result is a primitive int, so callers never receive null from it; the same holds for
     * saveStudentMalPractice and removeMalPracticWhenStudentAbsent.
     */
    int saveMultipleStudentAttendance(List<ExamLogisticStudentAttendanceModel> attendanceListObj);

    int saveStudentMalPractice(List<ExamLogisticStudentAttendanceModel> malPracticeListObj);

    /**
     * totalStudentCount is passed in as a Long argument, together with String filters for
     * searchText, admissionNo and examCode.
     */
    List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalGrpSelected(Long evalGroupId, Long periodId, Long courseId, String searchText, Long totalStudentCount, String admissionNo, String examCode);

    /**
     * The first three parameters are named evalGroup, evalplan and period without an Id suffix,
     * but like the others they are Long values.
     */
    List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalPlanSelected(Long evalGroup, Long evalplan, Long period, Long admissionId, Long courseId);

    /**
     * Takes the same two ids as findAllEquivalentDetailedSequenceRepeatedList; this one returns
     * DetailedSequenceRepeatedModel rows, the other NameValueModel pairs.
     */
    List<DetailedSequenceRepeatedModel> findAllDetailedSequenceRepeated(Long admissionId, Long programId);

    List<NameValueModel> findAllEquivalentDetailedSequenceRepeatedList(Long admissionId, Long programId);

    /**
     * examResultStatus is a plain String here, unlike the methods further down that take a
     * StudentResultStatusEnum.
     */
    List<ExaminationResult> findAllExaminationResultByExamResultStatusAndDetailSeqIds(String examResultStatus, List<Long> detailedSequenceRepeatedIds);

    /**
     * Takes a List of ids and answers with a Boolean.
     */
    Boolean deleteExaminationResultsBySequenceDetailIds(List<Long> detailedSequenceRepeatedIds);

    int removeMalPracticWhenStudentAbsent(ExamLogisticStudentAttendanceModel markAbsentObj);

    /**
     * Accepts a whole list of ExaminationResult objects in one call and reports back through a
     * String.
     */
    String saveExamResult(List<ExaminationResult> examinationResults);

    List<ExaminationDashboardProgramWiseDetailsModel> findAllEvaluationReportCourseBasedByEventselection(DataListCriteria criteria, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, List<Long> subCategoryIds, List<Long> stageIds, List<Long> adminGroupIds, Long admissionId);

    /**
     * The isMap flag travels with the list, and the method returns a List of ExaminationResult
     * instead of a count.
     */
    List<ExaminationResult> mapStudentWithEvaluationGroup(List<ExaminationResult> examinationResults, Boolean isMap);

    List<NameValueModel> findAllEvalPlanForStudent(Long evalGroupId);

    /**
     * Mixes single-value filters with the list filters periodIds and evaluationRemarks, and adds
     * facultyStaffId after them.
     */
    List<EvaluationStudentRemarkModel> findAllExaminationResultForRemark(DataListCriteria dataListCriteria, Long programId, Long admissionType, Long evaluationRemarkType, Long periodId, Long courseId, Long admissionId, Long evaluationGroupId, Long evaluationPlanId, Long evaluationTypeId, Long evaluationRemark, Long rectificationStatus, Long responsePendingStageId, List<Long> periodIds, List<Long> evaluationRemarks, Long facultyStaffId);

    /**
     * Takes no arguments, so which records it touches is decided entirely inside the
     * implementation.
     */
    Boolean mapCourseVarientAndSection();

    /**
     * Overloaded with the single-argument findAllEventByPlanId(Long admissionTypeId) further down;
     * Java picks the version by argument count, so the two cannot be confused at a call site.
     */
    List<NameValueModel> findAllEventByPlanId(Long evalGroupId, Long evalPlanId, Long applicationStatusId, Long programId, List<Long> statusIds, List<Long> periodIds, List<Long> courseIds, String sub, Boolean isAction, Long value, Long applicationType, Long serial, Boolean isMapped, Long academicPeriodId);

    List<NameValueModel> findAllEventByPlan(Long evalGroupId, Long evalPlanId, Long applicationStatusId, Long programId, List<Long> statusIds, List<Long> periodIds, List<Long> courseIds, String admissionNo, Long admissionType, Long value, Long applicationType, Long serial);

    /**
     * Its twelve parameters match the first twelve of findMarkEntryWithModerationMarksModelList,
     * which adds a String type and a Long masterAdmissionId.
     */
    List<MarkEntryModel> findMarkEntryStudentModelList(Long evalGroupId, Long evalPlanId, Long applicationStatusId, Long programId, List<Long> statusIds, List<Long> periodIds, List<Long> courseIds, Boolean isAction, DataListCriteria criteria, Long value, Long applicationType, Boolean isMapped);

    /**
     * Declares Spring's checked BindException, which carries binding and validation errors, so
     * every caller must catch it or declare it; on success a Long comes back.
     */
    Long importMarkEntrys(MarkEntryModel markEntryModel) throws BindException;

    /**
     * Combines a List of programIds and a List of apllicationStatusIds with single Long filters, a
     * DataListCriteria, an isAction flag and a String type.
     */
    List<ExamReportModel> eventLevelMarkentryReport(List<Long> programIds, Long sectionId, Long periodId, Long courseId, List<Long> apllicationStatusIds, Long evalGroupId, Long evalPlanId, Long applicationTypeId, Long applicationStageStatusId, Long providerId, Long adminGroupId, Long value, Long applicationDecisionId, Long admissionId, DataListCriteria dataListCriteria, Boolean isAction, String type);

    /**
     * Returns void and takes a List, so callers get no count or status back from it.
     */
    void unmapAllStudentsManually(List<Long> sectionId);

    /**
     * Takes a long run of single ids and id lists, ending with an Integer action, and answers with
     * a Boolean.
     */
    Boolean recalculateResult(Long programId, Long periodId, Long admissionServiceHierarchyId, Long entityInstanceId, List<Long> entityInstanceIds, Long adminGroupId, Long serviceEntityId, Long serviceId, List<Long> entityTypeIds, List<Long> entityInstanceStageIds, List<Long> adminUnitIds, List<Long> adminGroupIds, List<Long> admissionTransactionIds, Integer action);

    /**
     * statusId, admissionNo, firstName and lastName are Strings, and periodCourseIds is the one
     * List among the filters.
     */
    public List<NameValueModel> findAllCoursesForEvaluationGroup(Long providerId, Long programId, Long academicPeriodId, Long periodId, Long courseId, String statusId, String admissionNo, String firstName, String lastName, Long categoryId, Long subCategoryId, Long evalGroupId, List<Long> periodCourseIds, Long evalPlanId);


    /**
     * Returns a single ExaminationResult identified by six ids, where the other lookups here
     * return lists.
     */
    ExaminationResult findExamResultByAdmissionAndEventId(Long admissionId, Long batchId, Long periodId, Long courseId, Long courseVariantId, Long evalSeqDetailId);

    /**
     * Takes a Section entity rather than a section id, together with a List of admissionIds and an
     * isActive flag.
     */
    void updateSectionAndCVForSectionTransfer(List<Long> admissionIds,Long evalSeqDetailId, Section section, Boolean isActive);

    /**
     * Takes a list of ExamAttendanceModel and reports back through a String.
     */
    String updateExamAttendance(List<ExamAttendanceModel> examAttendances);

    /**
     * statuses and categories are Lists, while batches is a single Long despite its plural name;
     * isStudentActionPortal is one more Boolean filter.
     */
    List<ExamAttendanceModel> planAndStudentWiseAttendance(DataListCriteria dataListCriteria, String admissionNo, String firstName, Long providerId, Long admissionId, Long programId, Long batchId, Long admissionCourseReservationId, Long admissionCourseId, Long applicationStatusId, Long response, Long rectificationStatus, Long batches, Boolean isAction, List<Long> statuses, Boolean isStudentActionPortal, List<Long> categories, Long facultyStaffId);

    /**
     * admissionIds is the one List here; the other filters are single values.
     */
    List<NameValueModel> findAllEventWithPlanDetails(String statusId, String admissionNo, String firstName, String lastName, Long applicationTypeId, Long applicationStatusId, List<Long> admissionIds, Long providerId, Long category, Long sectionId, Long periodId, Long courseId, Long subCategoryId, Long admissionId);

    List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupStudent(Long periodId, Long sectionId, Long providerId, String admissionNo, String firstName, Long courseId, Long evalGroupId);

    /**
     * Overloaded with findAllEvalGroupByAdmissionId(Long, String, Long); this version returns
     * EvaluationGroup entities, the other NameValueModel pairs.
     */
    List<EvaluationGroup> findAllEvalGroupByAdmissionId(Long admissionId);

    /**
     * Looks up by a String code and returns a single ExaminationResult rather than a list.
     */
    ExaminationResult findUniqueResultByexamUniqueCode(String examUniqueCode);

    List<ExamEligibilityModel> examEligibility(DataListCriteria dataListCriteria, Long programId);

    /**
     * academicPeriodId is a String here although most id parameters in this interface are Long.
     */
    List<NameValueModel> findAllFilterForAnonymous(List<Long> programIds, String academicPeriodId, String admissionNo, Long evaluationPlanId, Long categoryId, Long subCategoryId, Long applicationStatusId, Long applicationTypeId, Long applicationStageStatusId, Long providerId);

    /**
     * Takes a List of programIds and also a single programId.
     */
    List<AnonymousEventReportModel> findGridForAnonymous(List<Long> programIds, Long applicationTypeId, Long stageId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, Long subCategoryId, DataListCriteria dataListCriteria, Long admissionId);

    List<GPAReportModel> periodWiseExamReport(List<Long> programIds, Long applicationTypeId, Long stageId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, Long subCategoryId, DataListCriteria dataListCriteria, Boolean isAction);

    /**
     * Besides the Long status and statusId, this takes a StudentResultStatusEnum; the hall tickets
     * arrive as one String, evlHallTickets, not as a List.
     */
    String changeEvalApplicationStatus(List<Long> detailedSequenceIds, Long status, String evlHallTickets, Long periodId, Long statusId, Long evalGroupId, StudentResultStatusEnum evalStatus);

    /**
     * Filters by the typed StudentResultStatusEnum, as do getStudentForEvaluationGroup and
     * findStudentsForRollList.
     */
    List<NameValueModel> getStudentHallTicketNo(Long programId, Long batchId, Long courseId, String admissionNo, Long periodId, Long sectionId, Long evaluationGroupId, StudentResultStatusEnum evaluationStatus);

    public List<NameValueModel> getStudentForEvaluationGroup(Long categoryId, Long subCategoryId, Long stageId, Long providerId, String periodCode, Long periodId, StudentResultStatusEnum evaluationStatus);

    List<ApplyForEvaluationGroupListingModel> findStudentsForRollList(DataListCriteria dataListCriteria, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, StudentResultStatusEnum evaluationStatus, Long evaluationGroupId, Long candidateId);

    /**
     * Returns the generated document as raw bytes from an ExportDocumentData; the other byte[]
     * methods below follow the same pattern, so callers handle the content as opaque bytes.
     */
    byte[] generateStudentRollList(ExportDocumentData exportDocumentData);

    byte[] generateStudentFoilsReport(ExportDocumentData exportDocumentData);

    /**
     * Takes a list of ExamSpecialGrade and reports back through a String; deleteSpecialGrade below
     * takes the same list type plus an evalTypeNameId and an isAction flag and returns a Boolean.
     */
    String updateSpecialGrade(List<ExamSpecialGrade> grades);

    /**
     * Receives the results, a list of Grade entities and a Double minCreditPoint in one call, and
     * returns nothing.
     */
    void saveExamMarkentry(List<ExaminationResult> resultsList, List<Grade> wsGradeList, Double minCreditPoint, Long evalTypeNameId);

    /**
     * academicPeriod, admissionNo and receiptNo are Strings; findDetailForRevaluationStudentList
     * returns the same model type with date-range and status filters.
     */
    List<ExaminationStudentRevaluationModel> findDetailForRevaluation(DataListCriteria dataListCriteria, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, String academicPeriod, String admissionNo, String receiptNo);

    /**
     * pendingMarksRemarkEntryCount takes exactly the same parameter list in the same order and
     * returns an int, so the same arguments can feed both.
     */
    List<ExamDetentionModel> pendingMarksEntryList(DataListCriteria dataListCriteria, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, Long subCategoryId, Long applicationStageStatusId, Long applicationStatusRoleId, Long evalRemark, List<Long> adminUnitIds, Boolean isAction, Long periodId, Long statusId, String searchText, List<Long> admissionTransactionIds, List<Long> admissionIds, Long admissionType, Long rectificationStatus, Long leadId, Long code, Long facultyStaffId, String admissionNo, String orderBy, Boolean isMapped);

    byte[] generateCrossListForStudent(ExportDocumentData exportDocumentData);

    byte[] generateCrossListForExamDept(ExportDocumentData exportDocumentData);

    Boolean checkDataForEvent(Long evalTypeNameId);

    /**
     * isExternal is a boxed Boolean here, while saveMarkentryMappingByMarksRemarksLoader takes a
     * primitive boolean isExternal with otherwise matching parameter types.
     */
    Long saveMarkentryMapping(List<ExaminationResult> results, Boolean isMapped,Boolean isExternal, Long providerId);

    /**
     * Takes a String admissionNo first, then Long filters, a List of adminUnitIds and two Boolean
     * flags.
     */
    List<NameValueModel> pendingMarksRemarkStudentList(String admissionNo, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, Long subCategoryId, Long applicationStageStatusId, Long applicationStatusRoleId, Long evalRemark, List<Long> adminUnitIds, Long periodId, Long leadId, Boolean isAction, Boolean isMapped);

    List<ExamResultEventModel> findEventRecordByParam(DataListCriteria dataListCriteria, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long categoryId);

    public List<NameValueModel> findAllCoursesForPendingMarksRemarks(List<Long> programIds, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, Long subCategoryId, Long applicationStageStatusId, Boolean isAction, String admissionNo, Long admissionId);

    /**
     * Takes a single evalGrpId and returns a String.
     */
    String findAllCourseForAverageCalculation(Long evalGrpId);

    /**
     * Shares most filters with deleteMarkEntryCount, but this one takes String index and period,
     * while the count method takes admissionNo, searchText and orderBy.
     */
    List<ExamResultDeletionModel> findAllExamResultDeletion(DataListCriteria dataListCriteria, String index, String period, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, Long subCategoryId, Long applicationStageStatusId, Long applicationStatusRoleId, Long evalRemark, Long admissionId, Long periodId, Long batchId, Long courseId, String searchText);

    /**
     * The Boolean isDeleteCount comes in alongside the id, and a Boolean comes back.
     */
    Boolean deleteMarkEntry(Long id, Boolean isDeleteCount);

    Long deleteMarkEntryCount(DataListCriteria dataListCriteria, String admissionNo, String searchText, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, Long subCategoryId, Long applicationStageStatusId, Long applicationStatusRoleId, Long evalRemark, Long admissionId, Long periodId, Long batchId, Long courseId, String orderBy);

    Boolean updateResultForMarkingAbsent(Long evalTypeNameId);

    /**
     * action is a String here, next to the Long and List filters.
     */
    List<ManageMarksModerationModel> findAllManageMarksModeration(DataListCriteria dataListCriteria, Long applicationTypeId, Long applicationStatusId, Long providerId, List<Long> periodIds, Long periodId, Long categoryId, Long subCategoryId, String action, Long statusId);

    /**
     * Overloaded with updateModerationMarks(MarkModerationModel); the argument's type picks the
     * version.
     */
    Boolean updateModerationMarks(WSManageMarksModerationModel markModerationObj);

    /**
     * Returns a List of Double values.
     */
    List<Double> findTotalNoOfStudentByCV(Long evalGrpId, List<Long> periodIds, Long applicationStatusId, Long admissionId);

    /**
     * Mixes Lists of ids, Longs, three Booleans, a String userId and a ProgramTransferModel.
     */
    Boolean doCourseUnEnrollDeEnroll(List<Long> periodIds, List<Long> processIds, Boolean evaluationWorkflowId, Long processId, Long batchId, Boolean evaluationStageId, Boolean evalPlanId, String userId, ProgramTransferModel programTransferModel);

    /**
     * Nearly every filter is a List; evaluationGroupType is a String and isMethodMaster a Boolean.
     */
    List<StudentAssessmentReportChildModel> findGridDataForStudentAssessementReport(List<Long> programIds, Long documentId, Long facultyStaffId, Long periodId, List<Long> documentTypeIds, Long admissionId, List<Long> responsePendingRemarkIds, String evaluationGroupType, List<String> documentCategories, List<Long> batchIds, List<Long> courseIds, List<Long> sectionIds, List<Long> evaluationGroupIds, List<Long> evaluationPlanIds, List<Long> eventIds, Long admissionTypeId, List<Long> collegeCampusIds, Boolean isMethodMaster, List<Long> responseStatusIds, Long evaluationGroupTypeId);

    /**
     * Same parameter types and String result as updateSPStudentAssessmentRecordsList, which takes
     * its Map under the name admissionTransactionIdCodeValue.
     */
    String updateSPStudentAssessmentRecords(Map<Long, String> admissionTransanctionIdCodeValue, String statusId, String examStatusId);

    /**
     * studentAssessmentReportStudentListOptimized takes the same filters plus a DataListCriteria
     * and returns WSCodeValueCategoryModel.
     */
    List<NameValueModel> studentAssessmentReportStudentList(String admissionNo, Long admissionType, Long programId, Long periodId, Long documentId, List<Long> responsePendingRemarkIds);

    /**
     * Overloaded with a four-argument version that adds an Integer levelNo; both return a Map from
     * String to Boolean.
     */
    Map<String, Boolean> whetherEquivalentEventInCourse(Set<Long> periodIds, Set<Long> programIds, Set<Long> batchIds);

    public List<NameValueModel> revalStudentList(String admissionNo, Long admissionType, Long programId, Long periodId);

    List<ExaminationStudentRevaluationModel> findDetailForRevaluationStudentList(DataListCriteria dataListCriteria, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, String admissionNo, String receiptNo, String status, Date fromDate, Date toDate, Long admissionType, Long rectificationStatus);

    /**
     * Takes a List of admissionIds and returns the ExaminationResult entities.
     */
    List<ExaminationResult> recalculateAssessmentEvent(List<Long> admissionIds, Long programId, Long periodId, Long rectificationStatus);

    /**
     * Returns a Map from String keys to Double values for one period and application type.
     */
    Map<String, Double> getCourseVariantGraceMarks(Long periodId, Long applicationTypeId);

    /**
     * Returns a primitive boolean, so callers never receive null here.
     */
    boolean checkMarkentryStatusOfEvent(List<Long> admissionIds, Long periodId, Long facultyStaffId);

    /**
     * saveResultUnPublish takes the same list type and also returns a String.
     */
    String saveResultPublish(List<WSExamResultPublishUpdateModel> examResultPublishObj);

    int pendingMarksRemarkEntryCount(DataListCriteria dataListCriteria, Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long categoryId, Long subCategoryId, Long applicationStageStatusId, Long applicationStatusRoleId, Long evalRemark, List<Long> adminUnitIds, Boolean isAction, Long periodId, Long statusId, String searchText, List<Long> admissionTransactionIds, List<Long> admissionIds, Long admissionType, Long rectificationStatus, Long leadId, Long code, Long facultyStaffId, String admissionNo, String orderBy, Boolean isMapped);

    /**
     * The parameter is named applicationId although the method name says EvalSeqDetailId; it is
     * passed through as the one Long.
     */
    List<ExaminationResult> findAllResultByEvalSeqDetailId(Long applicationId);

    /**
     * Takes two Lists of ids and returns a List of Long ids.
     */
    List<Long> findAllEvalSeqDetailIdByCVAndSections(List<Long> courseVariantIds, List<Long> sectionIds);

    String findDocumentPublishDateForStudentAssessementReport(String admissionNo, Long admissionType, List<Long> categoryIds, String status);

    ExaminationResult findExaminationResultByFilters(Long applicationTypeId, Long applicationStatusId, Long providerId, Long programId, Long admissionId);

    /**
     * Takes a List of admissionIds and returns a List of Long ids.
     */
    List<Long> getCalculatedResultWhoseMarkEntryNotDone(List<Long> admissionIds);

    public ExaminationResult findExamResultByEventIdAndCVId(Long admissionCourseId, Long admissionCourseEnrollmentId, Long admissionId);

    public byte[] generateAssessmentGroupReports(ExportDocumentData exportDocumentData);

    /**
     * Groups GPAReportModel lists under Long keys for a Set of admissionIds passed in.
     */
    public Map<Long, List<GPAReportModel>> periodWiseExamReportData(Set<Long> admissionIds);

    public byte[] generateSISAvergaeReportByProgram(ExportDocumentData exportDocumentData);

    public byte[] generateSISAvergaeReportByCourseCategories(ExportDocumentData exportDocumentData);

    /**
     * course is typed EvaluationLevelEnum, unlike the other filters, which are ids, Strings or
     * Lists.
     */
    List<NameValueModel> studentAverageReportStudentList(String admissionNo, Long admissionType, List<Long> admissionIds, Long courseId, Long periodId, EvaluationLevelEnum course, String admissionFormNo, List<Long> periodIds, Long applicationTypeId);

    /**
     * Returns a Set of Strings, so each value appears at most once in the answer.
     */
    Set<String> whetherAbsentInPassingCriticalEvent(Long applicationId, Long evaluationLevelNameId);

    /**
     * id is a String here while the other two parameters are Longs.
     */
    List<NameValueModel> findAllEvalGroupByAdmissionId(Long evalTypeNameId, String id, Long providerId);

    List<Long> findAllEvalSeqDetailIdByCVAndLevels(Long applicationStatusId, Long applicationStageStatusId, Long provider, Long batch, List<Long> categoryIds, List<Long> subCategoryIds);

    List<Long> findAllATKTMappedStudentEventByCVAndPlan(Long applicationStatusId, Long programId);

    /**
     * admissionId is a String in this signature.
     */
    List<NameValueModel> markRemarkEntryStudentList(String admissionId, Long providerId, Long applicationTypeId, Long applicationStatusId);

    /**
     * isBooked and moderationType join the common admissionIds, userId, programId and batchId
     * filters that findAllProgramByStudent and findAllPlanByStudent also take.
     */
    List<NameValueModel> findAllCoursesByStudent(List<Long> admissionIds, String userId, Long programId, Long batchId, Boolean isBooked, Long moderationType);

    List<NameValueModel> findAllProgramByStudent(List<Long> admissionIds, String userId, Long programId, Long batchId);

    List<NameValueModel> findAllPlanByStudent(List<Long> admissionIds, String userId, Long programId, Long batchId, String searchText, List<Long> additionalAdminUnitIds);

    /**
     * Returns course-level report rows; periodCode and admissionNo are Strings, admissionIds the
     * one List.
     */
    List<StudentResultReportCourseLevelModel> findGridDataStudentMarkRemark(Long admissionId, Long programId, Long batchId, Long periodId, Long applicationTypeId, Long applicationStatusId, String admissionNo, List<Long> admissionIds, Long courseId, Long sectionId, Long evaluationGroupId, Long evaluationPlanId, Long documentId, Long documentCategoryId, Long facultyStaffId, Long responsePendingRemarkId, String periodCode, Long admissionType, Long providerId);

    List<NameValueModel> findSimilarityIndex(List<Long> admissionIds, Long programId);

    /**
     * The counterpart of whetherEquivalentEventInCourse returns Long counts per String key instead
     * of Booleans.
     */
    Map<String, Long> whetherEquivalentEventCountInCourse(Long admissionId, Long periodId);

    /**
     * Every parameter is a single Long, and a single Long comes back.
     */
    Long findAllExaminationResultForRemarkCount(Long admissionType, Long admissionRemarkId, Long applicationTypeId, Long applicationNo, Long subCategoryId, Long adminUnitCourse, Long staffId, Long stageStatusId, Long applicationStatusRoleId, Long responsePendingStageId, Long evaluationGroupId, Long evaluationPlanId, Long facultyStaffId);

    Boolean deleteSpecialGrade(List<ExamSpecialGrade> grades, Long evalTypeNameId, Boolean isAction);

    byte[] generateCourseWiseMarksReport(ExportDocumentData exportDocumentData);

    List<NameValueModel> whetherEquivalentEventByStudentAndbatchId(Long admissionId, Long applicationTypeId);

    /**
     * Same return type as whetherEquivalentEventInCourse but a distinct name, taking three Sets of
     * admin unit ids.
     */
    Map<String, Boolean> whetherEquivalentEventInCourseForDit(Set<Long> adminUnitCourseIdsList, Set<Long> adminUnitCourseEnrollmentIdsList, Set<Long> adminUnitIdsList);

    List<NameValueModel> getAllExamAssessmentGroupAcademicTerms(Long providerId, Set<Long> programIds);

    byte[] generateBarcodeReport(ExportDocumentData exportDocumentData);

    /**
     * Takes an admissionId and an academicPeriodId and returns ExaminationResult entities.
     */
    List<ExaminationResult> findAllCourseForFeeCalculation(Long admissionId, Long academicPeriodId);

    /**
     * Single-argument overload of findAllEventByPlanId; passing one Long selects this version.
     */
    List<NameValueModel> findAllEventByPlanId(Long admissionTypeId);

    Map<String, Boolean> whetherEquivalentEventInCourse(Set<Long> evalTypeNameIdList, Set<Long> adminUnitCourseIdList, Set<Long> evalSeqDetailIdList, Integer levelNo);

    /**
     * Takes a list of WSLegacyMarksModel and returns nothing.
     */
    void createTempPNCData(List<WSLegacyMarksModel> wsLegacyMarksModels);

    void updatePastDataLoader(Long periodId, Long programId, Long providerId);

    /**
     * Returns one GPAReportModel for a period and an admission.
     */
    GPAReportModel findPromotionStatusByPeriodAndAdmission(Long period, Long admission);

    String updateSPStudentAssessmentRecordsList(Map<Long, String> admissionTransactionIdCodeValue, String statusId, String examStatusId);

    String saveResultUnPublish(List<WSExamResultPublishUpdateModel> examResultPublishObj);

    /**
     * Filters by single ids and takes a DataListCriteria last.
     */
    List<EvaluationGroupStudentCoveredModel> findAllEvalGroupStudentCovered(Long evaluationLevelNameId, Long applicationTypeId, Long applicationStatusId, Long sectionId, Long programId, Long periodId, Long batchId, DataListCriteria dataListCriteria);

    /**
     * Overload of updateModerationMarks that takes a MarkModerationModel instead of the WS model.
     */
    Boolean updateModerationMarks(MarkModerationModel model);

    public List<MarkEntryModel> findMarkEntryWithModerationMarksModelList(Long evalGroupId, Long evalPlanId, Long applicationStatusId, Long programId, List<Long> statusIds, List<Long> periodIds, List<Long> courseIds, Boolean isAction, DataListCriteria criteria, Long value, Long applicationType, Boolean isMapped, String type, Long masterAdmissionId);

    /**
     * Receives a MarkEntryModel despite the parameter name, and returns void.
     */
    void saveMarkModeration(MarkEntryModel markModerationModel);

    /**
     * Takes the filter model, the export data, the list criteria and a String type, and returns a
     * DocumentRemarkModel.
     */
    DocumentRemarkModel generateGridRemarkPDForExcelReport(RemarkFilterParamsModel remarkParamsObj, ExportDocumentData exportDocumentData, DataListCriteria dataListCriteria, String type);

    /**
     * The one method declared here that returns a javax.ws.rs.core.Response, so the implementation
     * produces the JAX-RS response itself rather than plain data.
     */
    public Response getResopnceData(ExportDocumentDataRemarkReport exportDocumentDataRemarkReport, DataListCriteria dataListCriteria, String type);

    /**
     * Returns EvaluationGroupHallTicket entities for an admission, a period and an evaluation
     * group.
     */
    List<EvaluationGroupHallTicket> findEvalGroupDatabyAdmissionIdAndPeriodId(Long admissionId, Long periodId, Long evalGroupId);

    List<NameValueModel> findAllATKTDetails(List<Long> admissionIds, Long evalPlanId);

    /**
     * Returns MarksRemarksModel rows; admissionIds and adminUnitIds are Lists, admissionNo and
     * firstName Strings.
     */
    List<MarksRemarksModel> findExaminationResultByEventId(DataListCriteria dataListCriteria, Long evalTypeNameId, Boolean isAction, Long applicationStatusId, Long applicationTypeId, Long applicationStageStatusId, Long providerId, Long adminGroupId, Long admissionCourseId, List<Long> admissionIds, List<Long> adminUnitIds, String admissionNo, String firstName, Boolean isMapped);

    public Long saveMarkentryMappingByMarksRemarksLoader(List<ExaminationResult> results, Boolean isMapped,boolean isExternal, Long providerId);

    /**
     * Returns one NameValueModel for four ids.
     */
    NameValueModel findStatusByPeriodAdmission(Long periodId, Long admissionId, Long providerId, Long batchId);

    /**
     * fromDate and toDate are java.util.Date values; batchIds, subCategoryIds and templateIds are
     * Lists.
     */
    List<NameValueModel> findStudentForExamConcession(String admissionNo, Long applicationTypeId, List<Long> batchIds, Date fromDate, Date toDate, Long providerId, Long programId, Long categoryId, List<Long> subCategoryIds, String exportType, Long periodId, String firstName, Long unsubscriptionType, List<Long> templateIds);


    /**
     * Get EventData for Student For Result Report Student Assessment Report
     *
     * @param admissionId
     * @param programId
     */
    List<MappedEventModel> getEventForStudent(Long admissionId, Long programId);

    /**
     * Returns counts per String key, taking Sets of eventIds and batchIds plus a List of
     * admissionIds.
     */
    Map<String, Long> countOfStudentsMappedInEvent(Set<Long> eventIds, Set<Long> batchIds, Long evalPlanId, Long evalGroupId, List<Long> admissionIds);

    /**
     * Takes a List of admissionIds and returns void.
     */
    public void deleteOnlyRemark(List<Long> admissionIds);

    /**
     * resultPublish is passed as a Long; admissionIds is a List and periodCode a String.
     */
    List<ExamStudentHierarchyAIM> getExamStudentHierarchyAIM(Long applicationNo, Long programId, Long batchId, Long periodId, Long documentCategoryId, Long evaluationRemark, String admissionNo, List<Long> admissionIds, Long resultPublish, Long candidateId, Long admissionType, Long facultyStaffId, Long applicationTypeId, Long responsePendingRemarkId, Long documentId, Long evaluationGroupId, String periodCode, Long evaluationPlanId, Long stageId);

    /**
     * Takes an evaluation group id and plan id and answers with a Boolean.
     */
    Boolean checkCourseVariantIsOpenForMarkEntry(Long evalGroupId, Long evalPlanId);

    List<NameValueModel> findAllCourseForExamReportbyEvent(Long applicationStatus, String firstName, String lastName);

    /**
     * Unlike saveMarkentryMapping it takes only the results, with no mapping, external or provider
     * arguments.
     */
    Long saveTransferMarkentryMapping(List<ExaminationResult> results);

    /**
     * The list-based counterpart of getEventForStudent, taking many admissionIds and batchIds and
     * returning MappedEventModelForLoader.
     */
    List<MappedEventModelForLoader> getEventForStudentForLoader(List<Long> admissionIds, List<Long> batchIds);

	/**
	 * Returns ExamGroupFilterModel, the same type as the batch, period and student-portal variants
	 * below.
	 */
	List<ExamGroupFilterModel> getProgramsForAssessmentGroup(Long providerId, Long admissionType, Long admissionMode, String userId);

	List<WSCodeValueCategoryModel> studentAssessmentReportStudentListOptimized(String admissionNo, Long admissionType, Long programId, Long periodId, Long documentId, List<Long> responsePendingRemarkIds, DataListCriteria dataListCriteria);

	List<ExamGroupFilterModel> getBatchesForAssessmentGroup(Long providerId, Long admissionType, String userId);

	List<ExamGroupFilterModel> getPeriodsForAssessmentGroup(Long providerId, Long admissionType);

	List<ExamGroupFilterModel> getAssessmentGroupForStudentPortal(Long providerId, Long periodId, String userId);

	/**
	 * Takes both programId and programId2 as separate Long arguments.
	 */
	List<ApplyForEvaluationGroupListingModel> getApplicationsForAssessmentGroup(DataListCriteria dataListCriteria, Long programId, Long admissionId, Long finalApplicationTypeId, Long programId2);

	/**
	 * Takes a List of String keys and returns Long values under String keys.
	 */
	Map<String, Long> getUniqueResult(List<String> keys);

	/**
	 * Returns one ExamGroupApplicationsModel for a provider, an admission type and an admission
	 * mode.
	 */
	ExamGroupApplicationsModel getRequiredApplicationsForAssessmentGroup(Long providerId, Long admissionType, Long admissionMode);
}
