/*
 * Declares the service contract for EvaluationPlanRank records. It adds report, search,
 * grade-revision, status-update and export operations to the generic operations inherited from
 * GenericService. Most queries take program, batch, period, course, section and location ids as
 * boxed Long values, often with a DataListCriteria. They return read models such as NameValueModel
 * or report rows rather than the entity. Two list queries have matching count methods over the
 * same filters, and two methods build byte arrays from an ExportDocumentData. The interface fixes
 * names, parameter order and return types, and leaves how filters combine to the implementation.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.AssessmentCourseModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAssessmentCourseModel;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSCourseWiseExamResult;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.CourseStatusModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.ExamAcademyLocationModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.ExamRevisedGrade;
import in.oblaro.academia.server.model.ExaminationDashboardCourseWiseDetailsModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.ExaminationResultReportGridModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.GradeWiseReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends GenericService typed on EvaluationPlanRank, so every implementation also carries the
 * generic operations defined there for this entity.
 */
public interface EvaluationPlanRankService extends GenericService<EvaluationPlanRank> {

    /**
     * Takes a single Long locationId, whereas examinationSummeryReport takes a List of location
     * ids. A caller moving between the two must wrap or unwrap that argument.
     */
    List<ExaminationDashboardCourseWiseDetailsModel> examinationDashBoardCourseWiseReport(DataListCriteria criteria, List<Long> academicId, String academicTerm, List<Long> programId, List<Long> batchId, Long periodId, String periodName,
                                                                                          Long sectionId, Long courseId, String courseName, Long locationId, Long searchLevelId, String searchLevelName);

    /**
     * searchResultStatus is plain text here, while findAllStudents and findDataForCrossListReport
     * take a StudentResultStatusEnum. Callers holding an enum value must supply it as a String for
     * this method.
     */
    List<ExaminationResultListing> findStudentsForRepetitionAndCompletionByResultStatus(DataListCriteria criteria, Long searchProgramId, Long searchBatchId, Long searchPeriodId, Long searchCourseId, Long searchStudentId, String searchResultStatus, Long searchAdmissionId);

    /**
     * Has the same parameter list and return type as examinationSummeryReport in
     * EvaluationProgramRankService. reportType is free text, so the compiler does not restrict
     * which values callers pass.
     */
    List<EvaluationProgramRankReportModel> examinationSummeryReport(List<Long> academicId, String academicTerm, List<Long> programId, List<Long> batchId, Long periodId, String periodName,
                                                                    Long sectionId, Long courseId, String courseName, List<Long> locationId, Long searchLevelId, String searchLevelName, String reportType);

    /**
     * Matches examinationDashBoardReport in EvaluationProgramRankService parameter for parameter,
     * including the single Long locationId.
     */
    List<ExaminationDashboardProgramWiseDetailsModel> examinationDashBoardReport(DataListCriteria criteria, List<Long> academicId, String academicTerm, List<Long> programId, List<Long> batchId, Long periodId, String periodName,
                                                                                 Long sectionId, Long courseId, String courseName, Long locationId, Long searchLevelId, String searchLevelName);

    /**
     * Returns raw Map rows, so keys and values are untyped. Callers must cast what they read, and
     * the compiler cannot check those casts.
     */
    List<Map> findAllEvaluationReportPBCBased(DataListCriteria criteria, Long programId, Long batchId, Long periodId, List<Long> academicId);

    List<NameValueModel> findAllCoursesByPBSId(Long programId, Long batchId, Long periodId, Long sectionId, List<Long> academicId);

    /**
     * findAllEvaluationReportStudentBased repeats this parameter list in the same order and
     * appends batchAdmissionId, studentId and academyLocationId.
     */
    List<ExaminationDashboardProgramWiseDetailsModel> findAllEvaluationReportCourseBased(DataListCriteria criteria, Long programId, Long batchId, Long periodId, List<Long> academicId, Long courseId, Long levelId, String levelName);

    List<ExaminationDashboardProgramWiseDetailsModel> findAllEvaluationReportStudentBased(DataListCriteria criteria, Long programId, Long batchId, Long periodId, List<Long> academicId, Long courseId, Long levelId, String levelName, Long batchAdmissionId, Long studentId, Long academyLocationId);

    /**
     * Returns EvaluationPlanRank entities rather than a report model, filtered by student,
     * program, batch, period, academic ids and rankId.
     */
    List<EvaluationPlanRank> findResultByPlanId(DataListCriteria criteria, Long studentId, Long programId, Long batchId, Long periodId, List<Long> academicId, Long rankId);

    /**
     * The search text comes first and the id filters follow it. Sections are passed as a list, and
     * the last argument is a StudentResultStatusEnum named completed.
     */
    List<NameValueModel> findAllStudents(String text, Long programId, Long batchId, Long periodId,Long courseId,Long rankId,Long locationId, List<Long> sectionId, StudentResultStatusEnum completed);

    /**
     * Paged roster rows, paired with findAllRosterReportCount. The count method takes the same
     * filters in the same order but drops the DataListCriteria, so a grid can fetch one page and
     * the total separately. A filter added to only one of the two can make the total disagree with
     * the rows it counts.
     */
    List<RosterReportModel> findAllRosterReport(List<Long> programId, Long batchId, Long periodId, Long courseId, Long rankId, Long levelId, Long locationId, Long sectionId, Long studentId, Long admissionId,Long gradeId, DataListCriteria criteria, Boolean excludeInactive);

    /**
     * Returns a primitive long, so it can never be null. findGradeWiseReportCount returns a boxed
     * Long instead.
     */
    long findAllRosterReportCount(List<Long> programId, Long batchId, Long periodId, Long courseId, Long rankId, Long levelId, Long locationId, Long sectionId, Long studentId, Long admissionId,Long gradeId, Boolean excludeInactive);

    /**
     * findGradeWiseReportCount takes these filters in the same order up to admissionId. It has
     * neither dataListCriteria nor the status flag, so any filtering on status applies to the rows
     * but not to that count.
     */
    List<GradeWiseReportModel> findGradeWiseReport(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long intakeYearId, Long academicTermId,
			String gradeName, Long programCategoryId, Long courseVariantId, Long admissionId, DataListCriteria dataListCriteria, Boolean status);

    Long findGradeWiseReportCount(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long intakeYearId, Long academicTermId, String gradeName,
			Long programCategoryId, Long courseVariantId, Long admissionId);

    /**
     * Uses the same kinds of filters as findGradeWiseReport but in another order: dataListCriteria
     * is sixth, and grade and gradePoint are added. Many of the arguments are Long, so a
     * positional swap still compiles.
     */
    List<GradeWiseReportModel> findGradeWiseStudentList(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, DataListCriteria dataListCriteria, String grade,
			Long programCategoryId, Long intakeYearId, Long academicTermId, Long courseVariantId, Long admissionId, Double gradePoint, Boolean status);

    /**
     * CGPA and GPA bounds come as Double pairs (fromCgpa/toCgpa, fromGpa/toGpa) next to the usual
     * Long id filters and a paging DataListCriteria.
     */
    List<GPAReportModel> findGPAReport(List<Long> programId, Long batchId, Long periodId, Long courseId, Long rankId, Long levelId, Long studentId, Long gradeId, Double fromCgpa, Double toCgpa, Double fromGpa, Double toGpa, Long categoryId, DataListCriteria criteria);

    /**
     * excludeInactive is a boxed Boolean, so callers can pass null as well as true or false.
     * Sections are passed as a list.
     */
    List<ExamReportModel> planLevelMarkEntryReport(List<Long> programId, Long batchId, Long periodId, Long courseId, List<Long> sectionIds, Long planId, Long locationId, Long levelId, Long admissionId, Long studentId, DataListCriteria criteria, Boolean excludeInactive);

    List<GradeDisributionModel> findGradeListByEP(Long planId, Long gradePattern, String gradeDistribution, Long batchId, List<Long> locationId, Long sectionId, Long levelId);


    /**
     * rankId is typed as a String here, while most other methods in this interface take rank ids
     * as Long. Admissions and locations are passed as lists.
     */
    List<EvalSeqDetailFieldList> findAllCoursesMarkToGrade(DataListCriteria criteria, String searchText, Long programId, Long batchId, Long periodId, Long courseId, Long planId,Long gradeId, String rankId, List<Long> locationId, Long sectionId, List<Long> admissionIds);

    /**
     * Takes a list of rank ids and returns a boxed Long rather than void.
     */
    Long updateApproveEvalPlanRank(List<Long> rankId);

    /**
     * Builds an export document from ExportDocumentData and returns its raw bytes. The caller
     * decides how to send or store them.
     */
    byte[] generateGradeRosterReports(ExportDocumentData exportDocumentData);

    /**
     * The last parameter is named gradeId but typed StudentResultStatusEnum, so callers pass a
     * status enum value, not a numeric id.
     */
    List<RosterReportModel> findDataForCrossListReport(DataListCriteria criteria, List<Long> programIds, Long batchId, Long periodId, Long courseId, Long planId, StudentResultStatusEnum gradeId);

   /**
    * Takes the old section as an id but the new one as a Section object, so callers must already
    * hold the target Section. Nothing is returned to confirm the transfer.
    */
   void updateSectionAndCVForSectionTransfer(List<Long> rankIds, Long oldSection, Section newSection);

   byte[] generateGradeWiseReport(ExportDocumentData exportDocumentData);

   List<NameValueModel> findAllProgramCategoryByGradeName(String searchText);

    /**
     * Here studentId is typed StudentResultStatusEnum, while searchStudentId carries the numeric
     * student filter. The two Boolean flags excludeInactive and excludeCompleted sit next to each
     * other, so swapping them compiles silently.
     */
    List<NameValueModel> findAllGradeWiseStudent(String searchText, Long programId, Long batchId, Long periodId, Long courseId, Long gradeValueId, Long gradeSequences, Long locationId, Long gradeId, StudentResultStatusEnum studentId, List<Long> admissionId, String levelName, Long searchStudentId, Boolean excludeInactive, Boolean excludeCompleted);

    List<StudentAcadmicHistoryModel> findAllStudentAcademicHistory(Long current, Long active, DataListCriteria criteria, Long period);

    List<StudentAcadmicHistoryModel> findStudentAcademicHistoryByAdmissionId(Long admissionId, Long programId, Long batchId, Long periodId, DataListCriteria criteria);

    /**
     * The mark bounds searchFromMarks and searchToMarks are Long here, whereas
     * findGradesByMarksRange takes its bounds as Double.
     */
    List<ExamAttendanceModel> findAllCriteriaBasedGradeList(DataListCriteria criteria,Long searchCourseId,Long searchGradeValueId,Long searchGradeSequenceId,Long searchRankId,Long searchFromMarks,Long searchToMarks,Long searchLocationId,List<Long> admissionIds);

    /**
     * updateZScoreRevisedGrade takes the same list of ExamRevisedGrade but returns a String
     * instead of a Boolean.
     */
    Boolean updateRevisedGrade(List<ExamRevisedGrade> revisedGrades);

    List<NameValueModel> findAllRelativeGradeTypeCourses(String text, Long programId, Long batchId, String levelName, List<Long> academicId, Long courseId, Long rankId, List<Long> sectionsId);

    /**
     * Takes Sets of program and student ids and returns Boolean flags keyed by String.
     * checkCourseRepetition returns NameValueModel values for a similar pair of Sets.
     */
    Map<String,Boolean> findRecordToCheckCourseRepetition(Set<Long> programId,Set<Long> studentIds);

    /**
     * Returns report models keyed by String rather than a list, so each key maps to at most one
     * ConsolidatedMarksheetReportModel.
     */
    Map<String, ConsolidatedMarksheetReportModel> findAllConsolidateReportData(Long studentId, Long batchId, Long periodId, Long programId, List<Long> admissionId, Long courseId, Long sectionId);

    String updateZScoreRevisedGrade(List<ExamRevisedGrade> revisedGrades);

    /**
     * The first parameter is named Id and batches come as a Set. type is a free-form String.
     */
    List<StudentAverageCourseListModel> findCourseDetailByAdmissionId(Long Id, List<Long> courseId, Long programId, Set<Long> batchId,String type);

    /**
     * minMarks and maxMarks are Double, so fractional marks can bound the range.
     */
    List<WSExaminationResultAddUpdate> findGradesByMarksRange(DataListCriteria criteria,Long programId, Long batchId, Long periodId,
                                                              Long courseId, List<Long> admissionId, Long locationId, Double minMarks,
                                                              Double maxMarks);

    /**
     * Returns Long counts keyed by String for a single admission.
     */
    Map<String,Long> findCourseRepetitionCount(Long admissionId);

    /**
     * findAllExamBatches and findAllExamPeriods start with the same five parameters. Batches add
     * sectionId, and periods add sectionId, admissionId and locationId.
     */
    List<NameValueModel> findAllExamPrograms(List<Long> programId, Long courseId, String courseName, Long batchId, Long periodId);

    List<NameValueModel> findAllExamBatches(List<Long> programId, Long courseId, String courseName, Long batchId,Long periodId, Long sectionId);

    List<NameValueModel> findAllExamPeriods(List<Long> programId, Long courseId, String courseName, Long batchId, Long periodId,Long sectionId,Long admissionId, Long locationId);

    /**
     * Course and student filters are Sets, so duplicate ids collapse before the call.
     */
    List<EvaluationPlanRank> findAllRelativeGradeTypeDataByBatchIds(Long plandId, Long periodId, Set<Long> batchIds, Long programId, Set<Long> courseIds, Set<Long> studentIds);

    List<StudentAcadmicHistoryModel> findAllStudentAcademicHistoryForMarkType(Long searchStudentId, Long searchProgramId, DataListCriteria criteria, Long searchPeriodId);

    /**
     * Results are keyed by Long id, one NameValueModel per key.
     */
    Map<Long, NameValueModel> findAccumulatedCGPAByPeriodIds(Long current, List<Long> academicId);

    List<ExaminationResultReportGridModel> getExaminationResultReportGrid(Long studentId, Long programId, Long batchId, Long periodId, Boolean excludeInactive, Long courseId, Long sectionId, DataListCriteria criteria);

    /**
     * Takes the section as a Section object rather than an id, and groups the NameValueModel
     * results in lists under Long keys.
     */
    Map<Long, List<NameValueModel>> findResultByPeriodId(Long studentId, Long batchId, Section section);

    /**
     * max is a boxed Integer, so callers can pass null. Course and student ids are Sets.
     */
    Map<String,Boolean> findAllFailStudentForIndus(Set<Long> courseId,Set<Long> studentId,Long batchId,Integer max);

    Map<Long,Boolean> findResultByBatchId(Long studentId, List<Long> programIds);

    /**
     * Overloaded by findDataByProgIdAndStudentId, which takes List<NameValueModel> instead of
     * Set<Long> for courseId. A literal null for that argument fits both, so the call is ambiguous
     * and does not compile without a cast.
     */
    int findDataByProgIdAndStudentId(Long programId, Long batchAdmissionId,Set<Long> courseId, List<String> resultStatus,Long studentId);

    /**
     * Inactive reasons are passed as a list of AdmissionInactiveReason enum values, next to a
     * plain periodName string.
     */
    List<CourseStatusModel> findCoursesWithSameProgramAndCourseCode(ExamGraduationCertificateModel model, String periodName, List<AdmissionInactiveReason> inactiveReasonList);

    int findDataByProgIdAndStudentId(Long programId, Long batchAdmissionId, List<NameValueModel> courseId, List<String> resultStatus, Long studentId);

    /**
     * excludeInactive and excludeCompleted are separate boxed Booleans with other arguments
     * between them. academicTerm is a String, as in the dashboard reports.
     */
    List<WSCourseWiseExamResult> findCourseWiseExamResultList(String academicTerm , String searchText, Long programId,
                                                              Long batchId, Long periodId, Long planId, Boolean excludeInactive, Long courseId, Long locationId, Boolean excludeCompleted, DataListCriteria criteria);

    /**
     * Returns one NameValueModel per Long key for the given admission ids.
     */
    Map<Long, NameValueModel> getCPAofStudents( Long programId , Long planId, List<Long> admissionIds);

    List<EvaluationPlanRankCourseModel> findAllCurrentCourseData(Long programId, Long batchId, Long periodId);

    /**
     * Applies to a list of registration courses and admission ids and returns nothing. credit is a
     * Long.
     */
    void updateCourseTransferCreditStatus(List<WSCourseForCourseRegistration> courseList, Long programId, Long batchId, List<Long> batchAdmissionIds, Long credit, Long courseId, Long periodId);

    /**
     * Every filter is a Collection, so both Lists and Sets can be passed. The result is a flat
     * list of Long ids.
     */
    List<Long> findPlanRankForCalculation(Collection<Long> programId, Collection<Long> batchId, Collection<Long> periodId, Collection<Long> courseId, Collection<Long> studentId);

    /**
     * courseList is a single WSCourseForCourseRegistration despite its name. wsCourseRegistration
     * is a primitive boolean and cannot be null, unlike most flags in this interface.
     */
    void processCourseStatus(WSCourseForCourseRegistration courseList, List<String> courseName, boolean wsCourseRegistration, Long periodId, List<Long> batchAdmissionIds, Long creditHours, Long locationId, Long programId, List<Long> sectionId, Map<Long, NameValueModel> nameValueModelMap, List<Long> CGPA);
    List<ExamAcademyLocationModel> findMappedAcademyLocationsByStudent(Long studentId);

    NameValueModel findByPeriodIdListOfAdmissionId(Long periodId, Long admissionId);

    /**
     * Many Long ids and Boolean flags of the same type sit side by side, some with numeric
     * suffixes. Arguments must follow the declared order exactly, because swaps compile silently.
     */
    List<NameValueModel> findAllCourseForExamReport(Date fromDate, Date toDate, List<Long> locationId, List<Long> programId, Long batchId, Long periodId, Long sectionId, List<Long> CGPA, Long gradePlanId, Long locationId1, String searchText, String searchProgramName, Long searchStudentId, Long searchAdmissionId, Boolean excludeInactive, List<Long> searchlocationId, Long page, String pageAction, String levelName, Long programId1, Long batchId1, Long fromDate1, Long locationId2, Long gradePlanId1, Long levelId, Long searchGradeId, Boolean includeInactive);

    /**
     * academicIds is the only list filter. catogery is a free-form String.
     */
    List<CourseDetailAndDetailSeqIdModel> findAllCourseByPlanRankForSP(Long programId, Long batchId, Long periodId, Long courseId, Long studentId, String catogery, List<Long> academicIds, Long sectionId);


    /**
     * Returns NameValueModel values keyed by String, whereas findRecordToCheckCourseRepetition
     * returns Boolean flags for Sets of ids.
     */
    Map<String,NameValueModel> checkCourseRepetition(Set<Long> course, Set<Long> studentId);

    List<NameValueModel> findALLCourseVariantByCourseLevel(Long courseId, Long levelId, Long academicTerm);

    /**
     * calculationDone is a primitive boolean, so it cannot be null, and it applies to the whole
     * list of rank ids.
     */
    void updateCalculationDoneOnPlanRank(List<Long> rankId, boolean calculationDone);

    /**
     * Takes no filters and returns a flat list of Long ids.
     */
    List<Long> findPlanRankForCalculationFalse();

    /**
     * All filters travel inside one AssessmentCourseModel instead of separate parameters.
     */
    List<WSAssessmentCourseModel> findAllAssessmentCourse(AssessmentCourseModel criteria);
}
