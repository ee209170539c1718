/*
 * Builds the data model for one student's report card for two template codes. It fills header
 * fields and turns the student's course, evaluation-type and sub-type marks into one key-value row
 * per course. generalSetup loads the admission, period start and attendance to set the institute,
 * absent days, section and class teacher. academicHierarchyIteration walks the courses against the
 * supplied plan objects, routes marks into fixed column keys by print name, looks up averages from
 * the caller's maps and then attaches role remarks. Both methods write into the same
 * MarksheetForOtherAndAcademicBothListModel, and the sort helpers reorder the student's own lists
 * in place.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.EndorsmentCertificateEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring keeps one instance of this class. All per-student state lives in the arguments and local
 * variables, not in fields, so the same instance can serve each student in turn.
 */
@Service
public class VelocitySubLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

    /**
     * Public key names for other code. The private constants below are the keys each course row
     * map is filled with, and any reader of a row must use the same strings to find a value.
     */
    public static final String FACULTY_NAME = "facultyName";
    public static final String PERIOD_ID = "periodId";
    public static final String SECTION_ID = "sectionId";
    public static final String COURSE_VARIANT_ID = "courseVariantId";
    /**
     * Messages go to the named PrintMarksheetJob logger rather than to a logger named after this
     * class.
     */
    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");
    /**
     * Row keys: TYPE_ONE holds the type-level CASS total, SUB_TYPE_ONE, TWO and THREE hold Cycle 1
     * to 3, SUB_TYPE_FOUR holds Final Examination, SUB_TYPE_SIX holds SBA Result, and PROMOTION
     * holds the course total.
     */
    private static final String TYPE_REMARK = "typeRemark";
    private static final String PARENT_COURSE_ID = "parentCourseId";
    private static final String EXAM_RESULT_STATUS = "examResultStatus";
    private static final String PROMOTION_MARKS_OBTAINED = "promotionMarksObtained";
    private static final String PROMOTION_ABSENT_DASH_STATUS = "promotionAbsentDashStatus";
    private static final String SUB_TYPE_FOUR_MARKS_OBTAINED = "subTypeFourMarksObtained";
    private static final String SUB_TYPE_FOUR_ABSENT_DASH_STATUS = "subTypeFourAbsentDashStatus";
    private static final String GENERIC_REMARK = "genericRemark";
    private static final String SUB_TYPE_REMARK = "subTypeRemark";
    private static final String SUB_TYPE_THREE_GRADE_AVERAGE = "subTypeThreeGradeAverage";
    private static final String SUB_TYPE_THREE_MARKS_OBTAINED = "subTypeThreeMarksObtained";
    private static final String SUB_TYPE_SIX_GRADE_AVERAGE = "subTypeSixGradeAverage";
    private static final String SUB_TYPE_SIX_MARKS_OBTAINED = "subTypeSixMarksObtained";
    private static final String SUB_TYPE_SIX_ABSENT_DASH_STATUS = "subTypeSixAbsentDashStatus";
    private static final String SUB_TYPE_THREE_ABSENT_DASH_STATUS = "subTypeThreeAbsentDashStatus";
    private static final String SUB_TYPE_TWO_GRADE_AVERAGE = "subTypeTwoGradeAverage";
    private static final String SUB_TYPE_ONE_GRADE_AVERAGE = "subTypeOneGradeAverage";
    private static final String TEACHER_NAME = "teacherName";
    private static final String TYPE_ONE_MARKS_OBTAINED = "typeOneMarksObtained";
    private static final String SUB_TYPE_TWO_ABSENT_DASH_STATUS = "subTypeTwoAbsentDashStatus";
    private static final String SUB_TYPE_TWO_MARKS_OBTAINED = "subTypeTwoMarksObtained";
    private static final String SUB_TYPE_ONE_ABSENT_DASH_STATUS = "subTypeOneAbsentDashStatus";
    private static final String SUB_TYPE_ONE_MARKS_OBTAINED = "subTypeOneMarksObtained";
    private static final String EVAL_PLAN_NAME = "evalPlanName";
    private static final String EVAL_PLAN_ID = "evalPlanId";
    private static final String PAPER_NAME = "paperName";
    private static final String TYPE_ONE_ABSENT_DASH_STATUS = "typeOneAbsentDashStatus";

    /**
     * Every collaborator is injected lazily, so Spring supplies a proxy and resolves the real bean
     * on its first call.
     */
    @Lazy
    @Autowired
    public ReportTemplateServiceImpl reportTemplateService;
    @Lazy
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    @Lazy
    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
    @Lazy
    @Autowired
    private AdmissionDAO admissionDAO;
    @Lazy
    @Autowired
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    @Lazy
    @Autowired
    public ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
    @Lazy
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Lazy
    @Autowired
    private SectionDAO sectionDAO;
    @Lazy
    @Autowired
    public ExaminationResultDAO examinationResultDAO;


    /**
     * Copies header values from the student model and adds the institute name, the absent-day
     * count, the section and the class teacher. Attendance is counted for the student's period
     * between the period configuration's start and the exam result date.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // The admission is loaded only to read its academy location's display name, which becomes
        // the institute.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getMode());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        // The version is fixed for this model and is not read from the student or the job.
        completeReturn.setVersion("1.0");
        // The period configuration is read for its start date, which opens the attendance range.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        AttendanceSummary attendanceSummary = this.studentAttendanceDashboardStudentWiseService.
                findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(), studentMarksheetModel.getExamResultDate());
        // Absent days default to zero when the summary has no absent count, so the card shows 0
        // rather than an empty value.
        Long noOfDaysAbsent = 0L;
        if (attendanceSummary.getAbsentRecords() != null) {
            noOfDaysAbsent = attendanceSummary.getAbsentRecords();
        }
        completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
        // Sets both the class teacher and the section. It prefers the student's period enrolment
        // and falls back to the section id on the student model.
        setClassTeacherName(studentMarksheetModel, completeReturn);
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
    }

    /**
     * Builds one row map per course that matches a supplied plan object and stores the rows on
     * completeReturn in two lists, along with student-wide averages and promotion statuses. A
     * course matches when an object shares its evaluation plan id and course variant id. Inside a
     * match, each type with the same plan-one id is processed, and only sub-types whose plan-two
     * id was chosen for this job fill columns. Print names are compared ignoring case, so a level
     * named Cycle 4 writes no marks column.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> averageMarksMap,
                                           Map<String, ExamStudentAverageModel> courseAverageMap,
                                           Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects,
                                           Set<Object> notAvailableObjectsInMarksheet) {
        // Holds rows for courses counted towards promotion. Rows for courses whose
        // considerForPromotion is false go to the second list.
        List<Map<String, Object>> sortPlanList = new ArrayList<>();
        List<Map<String, Object>> nonPromotionalCourseModels = new ArrayList<>();

        Set<Long> subTypeIds = new HashSet<>();
        // These print names persist across all courses. After the course loop they decide the
        // level value.
        String subTypeOnePrintName = null;
        String subTypeTwoPrintName = null;
        String subTypeThreePrintName = null;
        String subTypeSixPrintName = null;

        // Promotion data is keyed by admission id. A student missing from the map keeps whatever
        // promotion fields completeReturn already holds.
        NameValueModel nameValueModel = succedingPrograms.get(studentMarksheetModel.getAdmissionId());
        if (nameValueModel != null) {
            completeReturn.setPromotedProgram(nameValueModel.getValue());
            completeReturn.setPromotionResultStatus(nameValueModel.getCode());
            // The endorsement's stored code name is converted to its code value. When there is no
            // second value, the field is set to null.
            completeReturn.setEndorsmentCertificateName(nameValueModel.getSecondValue() != null ? EndorsmentCertificateEnum.fromCodeName(nameValueModel.getSecondValue()).getCodeValue() : null);
        }

        // Collects the plan-two ids of every level selected for this job. A sub-type outside this
        // set is skipped even when the student has marks for it.
        Set<MarksheetJobVariantLevels> jobDetailsToPrint = marksheetJobDetailsModel.getJobLevelsToPrint();
        for (MarksheetJobVariantLevels levels : jobDetailsToPrint) {
            subTypeIds.add(levels.getEvaluationPlanLevelTwo().getId());
        }
        // Sorts the student's own course list in place, so rows come out ordered by trimmed short
        // name with null names first.
        sortCourseListByCourseShortName(studentMarksheetModel);

        // Records whether the current course matched at least one type. It is reset for every
        // course, so an unmatched course produces no row.
        Boolean flag = Boolean.FALSE;
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            flag = Boolean.FALSE;
            // An insertion-ordered map for one course row. When a key is written again, for
            // example by a second Final Examination sub-type, the last value is kept.
            Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<>();
            // Only EvaluationPlanLevelWiseMarksheetModel entries are considered, and other objects
            // in the list are skipped. Several matching objects write into the same row.
            for (Object object : objects) {

                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // A course and an object match only when both plan ids are present and equal
                    // and their course variant ids are equal.
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanId())
                            && courseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
                        // Type-level children are sorted in place by plan-one name before they are
                        // scanned. The sort runs again for each matching object.
                        sortTypeLevelListByName(courseMarksheetData);
                        // Faculty names are looked up for each matching object from the course's
                        // variant, period and section. They are written into the row only once a
                        // type matches.
                        String facultyName = findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId());
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeCourseMarksheetData : courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            // A type is taken only if its plan-one id equals the object's and its
                            // variant matches. When either plan-one id is null, the type is
                            // skipped.
                            if (evaluationTypeCourseMarksheetData.getEvaluationPlanOneId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanOneId() != null && evaluationTypeCourseMarksheetData.getEvaluationPlanOneId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanOneId())
                                    && evaluationTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
                                // Sub-types are ordered by trimmed plan-two name before the scan.
                                // Where two sub-types write the same key, the one with the later
                                // name wins.
                                sortSubTypeListByPrintName(evaluationTypeCourseMarksheetData);
                                // The type-level average key joins the admission id, period id,
                                // the EVALUATION_TYPE constant's string form and the plan-one id
                                // with hyphens. For admission 101, period 7 and plan-one id 55,
                                // the key begins 101-7- and ends -55.
                                ExamStudentAverageModel typeStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId() + "-" +
                                        EvaluationLevelEnum.EVALUATION_TYPE + "-" + evaluationTypeCourseMarksheetData.getEvaluationPlanOneId());
                                // Set as soon as a type matches, before the sub-type filter runs.
                                // A course whose types match but whose sub-types were all left out
                                // of the job still yields a row, with names and ids but no cycle
                                // marks.
                                flag = Boolean.TRUE;
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData : evaluationTypeCourseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    // The sub-type must have a plan-two id in the job's selection
                                    // and must belong to the object's course variant.
                                    if (evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId() != null &&
                                            (subTypeIds.contains(evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId())) && evaluationSubTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
                                        // Sorts the sub-type's third-level children in place by
                                        // trimmed plan-three name, with null names first.
                                        sortMethodListByPrintName(evaluationSubTypeCourseMarksheetData);
                                        // A missing absent status is written back as PRESENT on
                                        // the shared course, type and sub-type models. The course
                                        // and type defaults are what the PROMOTION and TYPE_ONE
                                        // status columns read later. A type with no selected
                                        // sub-type keeps a null status.
                                        if (courseMarksheetData.getAbsentDashStatus() == null) {
                                            courseMarksheetData.setAbsentDashStatus("PRESENT");
                                        }
                                        if (evaluationTypeCourseMarksheetData.getAbsentDashStatus() == null) {
                                            evaluationTypeCourseMarksheetData.setAbsentDashStatus("PRESENT");
                                        }
                                        if (evaluationSubTypeCourseMarksheetData.getAbsentDashStatus() == null) {
                                            evaluationSubTypeCourseMarksheetData.setAbsentDashStatus("PRESENT");
                                        }

                                        // The student's sub-type average uses the same key shape
                                        // as the type average, with EVALUATION_SUB_TYPE and the
                                        // plan-two id.
                                        ExamStudentAverageModel subTypeStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId() + "-" +
                                                EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId());

                                        // The class average for this sub-type is keyed by course
                                        // rather than by student, using the parent course id when
                                        // one is present. Course 30 with parent 12 looks up a key
                                        // starting 12-.
                                        ExamStudentAverageModel subTypeCourseAverage = courseAverageMap.get((courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId())
                                                + "-" + studentMarksheetModel.getPeriodId() + "-" +
                                                EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId());


                                        // The column is chosen first by the type's print name and
                                        // then by the sub-type's print name, each compared
                                        // ignoring case.
                                        if (evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Year to Date CASS")) {
                                            if (evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName().equalsIgnoreCase("Cycle 1")) {
                                                // A parent course's effective marks take precedence
                                                // over the sub-type's own effective marks. The same
                                                // preference applies to every marks column below.
                                                if (evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_ONE_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks());
                                                } else {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_ONE_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                }
                                                marksheetCrossTabModelMap.put(SUB_TYPE_ONE_ABSENT_DASH_STATUS, evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
                                                if (subTypeCourseAverage != null) {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_ONE_GRADE_AVERAGE, subTypeCourseAverage.getMarks());
                                                }
                                                if (subTypeStudentAverage != null) {
                                                    // Student averages and promotion statuses go on
                                                    // completeReturn, not on the row, so the last course
                                                    // with this cycle sets them. A missing status
                                                    // becomes null.
                                                    completeReturn.setSubTypeOneStudentAverage(subTypeStudentAverage.getMarks());
                                                    completeReturn.setTypeOnePromotionStatus(subTypeStudentAverage.getStatus() != null ? subTypeStudentAverage.getStatus().getCodeValue() : null);
                                                }
                                                subTypeOnePrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                            } else if (evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName().equalsIgnoreCase("Cycle 2")) {
                                                if (evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_TWO_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks());
                                                } else {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_TWO_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                }
                                                marksheetCrossTabModelMap.put(SUB_TYPE_TWO_ABSENT_DASH_STATUS, evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
                                                if (subTypeCourseAverage != null) {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_TWO_GRADE_AVERAGE, subTypeCourseAverage.getMarks());
                                                }
                                                if (subTypeStudentAverage != null) {
                                                    completeReturn.setSubTypeTwoStudentAverage(subTypeStudentAverage.getMarks());
                                                    completeReturn.setTypeTwoPromotionStatus(subTypeStudentAverage.getStatus() != null ? subTypeStudentAverage.getStatus().getCodeValue() : null);
                                                }
                                                subTypeTwoPrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                            } else if (evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName().equalsIgnoreCase("Cycle 3")) {
                                                marksheetCrossTabModelMap.put(SUB_TYPE_THREE_ABSENT_DASH_STATUS, evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
                                                if (evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_THREE_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks());
                                                } else {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_THREE_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                }
                                                if (subTypeCourseAverage != null) {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_THREE_GRADE_AVERAGE, subTypeCourseAverage.getMarks());
                                                }
                                                if (subTypeStudentAverage != null) {
                                                    completeReturn.setSubTypeThreeStudentAverage(subTypeStudentAverage.getMarks());
                                                    completeReturn.setTypeThreePromotionStatus(subTypeStudentAverage.getStatus() != null ? subTypeStudentAverage.getStatus().getCodeValue() : null);
                                                }
                                                subTypeThreePrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                            }
                                            // Remarks are set for every selected CASS sub-type,
                                            // including names outside Cycle 1 to 3. The row
                                            // therefore ends with the remarks of the last sub-type
                                            // in sorted order.
                                            setRemarks(completeReturn, marksheetCrossTabModelMap, evaluationSubTypeCourseMarksheetData, notAvailableObjectsInMarksheet, courseMarksheetData);
                                            // This level value is provisional. After the course
                                            // loop it is replaced by the highest cycle print name
                                            // seen, or by null if no cycle was seen.
                                            completeReturn.setLevelValue(evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoName());
                                        } else if (evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("SBA Result")) {
                                            if (evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName().equalsIgnoreCase("SBA Result")) {
                                                marksheetCrossTabModelMap.put(SUB_TYPE_SIX_ABSENT_DASH_STATUS, evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
                                                if (evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_SIX_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks());
                                                } else {
                                                    // SBA falls back to obtained marks rather than
                                                    // effective marks, unlike the cycle and final
                                                    // columns.
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_SIX_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getObtainedMarks());
                                                }
                                                if (subTypeCourseAverage != null) {
                                                    marksheetCrossTabModelMap.put(SUB_TYPE_SIX_GRADE_AVERAGE, subTypeCourseAverage.getMarks());
                                                }
                                                if (subTypeStudentAverage != null) {
                                                    completeReturn.setSubTypeSixStudentAverage(subTypeStudentAverage.getMarks());
                                                    completeReturn.setTypeSixPromotionStatus(subTypeStudentAverage.getStatus() != null ? subTypeStudentAverage.getStatus().getCodeValue() : null);
                                                }
                                                subTypeSixPrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                            }
                                        } else if (evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Final Examination")) {
                                            // Final Examination accepts any selected sub-type,
                                            // whatever its name, and with several the last in
                                            // sorted order wins. It has no class-average column,
                                            // and the course's exam status is copied alongside.
                                            marksheetCrossTabModelMap.put(SUB_TYPE_FOUR_ABSENT_DASH_STATUS, evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
                                            if (evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                                marksheetCrossTabModelMap.put(SUB_TYPE_FOUR_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getParentCourseEffectiveMarks());
                                            } else {
                                                marksheetCrossTabModelMap.put(SUB_TYPE_FOUR_MARKS_OBTAINED, evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                            }
                                            if (subTypeStudentAverage != null) {
                                                completeReturn.setSubTypeFourStudentAverage(subTypeStudentAverage.getMarks());
                                                completeReturn.setTypeFourPromotionStatus(subTypeStudentAverage.getStatus() != null ? subTypeStudentAverage.getStatus().getCodeValue() : null);
                                            }
                                            marksheetCrossTabModelMap.put(EXAM_RESULT_STATUS, courseMarksheetData.getStatus());
                                        }


                                        // The course-level promotion columns are rewritten with
                                        // the same values for every selected sub-type. When no
                                        // parent marks exist, they use the course's obtained
                                        // marks.
                                        marksheetCrossTabModelMap.put(PROMOTION_ABSENT_DASH_STATUS, courseMarksheetData.getAbsentDashStatus());
                                        if (courseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                            marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED, courseMarksheetData.getParentCourseEffectiveMarks());
                                        } else {
                                            marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED, courseMarksheetData.getObtainedMarks());
                                        }
                                    }
                                }

                                // The type-level CASS total is written once per matching type,
                                // after its sub-types, so it sees the PRESENT default set during
                                // the sub-type scan.
                                if (evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Year to Date CASS")) {
                                    marksheetCrossTabModelMap.put(TYPE_ONE_ABSENT_DASH_STATUS, evaluationTypeCourseMarksheetData.getAbsentDashStatus());
                                    if (evaluationTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                        marksheetCrossTabModelMap.put(TYPE_ONE_MARKS_OBTAINED, evaluationTypeCourseMarksheetData.getParentCourseEffectiveMarks());
                                    } else {
                                        marksheetCrossTabModelMap.put(TYPE_ONE_MARKS_OBTAINED, evaluationTypeCourseMarksheetData.getEffectiveMarks());
                                    }
                                    if (typeStudentAverage != null) {
                                        completeReturn.setTypeOneStudentAverage(typeStudentAverage.getMarks());
                                        // The CASS type average's status is stored in the
                                        // type-five promotion field.
                                        completeReturn.setTypeFivePromotionStatus(typeStudentAverage.getStatus() != null ? typeStudentAverage.getStatus().getCodeValue() : null);
                                    }
                                }

                                // The parent course id falls back to the course's own id, so both
                                // grouped and standalone courses carry an id.
                                marksheetCrossTabModelMap.put(PARENT_COURSE_ID, courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId());

                                marksheetCrossTabModelMap.put(TEACHER_NAME, facultyName);
                                // paperCode uses the course's own code even when the parent course
                                // name is shown as the paper name.
                                marksheetCrossTabModelMap.put("paperCode", courseMarksheetData.getCourseCode());
                                if (courseMarksheetData.getParentCourseName() != null) {
                                    marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getParentCourseName());
                                } else {
                                    marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getCourseName());
                                }
                                marksheetCrossTabModelMap.put(EVAL_PLAN_ID, courseMarksheetData.getEvaluationPlanId());
                                marksheetCrossTabModelMap.put(EVAL_PLAN_NAME, evaluationTypeCourseMarksheetData.getPlanPrintName());
                                marksheetCrossTabModelMap.put(TYPE_REMARK, evaluationTypeCourseMarksheetData.getRemark());
                                // The plan name on completeReturn comes from the last matched type
                                // of the last matched course.
                                completeReturn.setEvaluationPlanName(evaluationTypeCourseMarksheetData.getPlanPrintName());

                                // The plan-level average uses the EVALUATION_PLAN constant and the
                                // type model's plan id, with the same key shape as the type
                                // average.
                                ExamStudentAverageModel courseStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId() + "-" +
                                        EvaluationLevelEnum.EVALUATION_PLAN + "-" + evaluationTypeCourseMarksheetData.getEvaluationPlanId());
                                if (courseStudentAverage != null) {
                                    completeReturn.setPromotionStudentAverage(courseStudentAverage.getMarks());
                                    completeReturn.setCoursePromotionStatus(courseStudentAverage.getStatus() != null ? courseStudentAverage.getStatus().getCodeValue() : null);
                                }
                            }
                        }
                    }
                }
            }
            // A null considerForPromotion counts as promotional. Only an explicit false moves the
            // row to the non-promotional list.
            if (flag) {
                if (courseMarksheetData.getConsiderForPromotion() != null && !courseMarksheetData.getConsiderForPromotion()) {
                    nonPromotionalCourseModels.add(marksheetCrossTabModelMap);
                } else {
                    sortPlanList.add(marksheetCrossTabModelMap);
                }

            }
        }

        // The level value prefers the highest cycle seen across all courses. If Cycle 1 and Cycle
        // 2 appeared but Cycle 3 never did, it becomes the stored Cycle 2 print name, keeping its
        // original case.
        if (subTypeThreePrintName != null) {
            completeReturn.setLevelValue(subTypeThreePrintName);
        } else if (subTypeTwoPrintName != null) {
            completeReturn.setLevelValue(subTypeTwoPrintName);
        } else {
            completeReturn.setLevelValue(subTypeOnePrintName);
        }

        completeReturn.setMarksheetCrossTabModels(sortPlanList);
        completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);

        // Replaces the list set in generalSetup only when the student model holds one.
        if (studentMarksheetModel.getAdditionalParameterList() != null) {
            completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        }
        //class teacher and other role remarks
        addClassTeacherRemarkValueWithSectionNull(completeReturn, studentMarksheetModel);

        //to remove null values if exist
        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            // Removes every null entry, not just the first, so later readers of the list meet no
            // nulls.
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }
    }

    /**
     * Copies the sub-type's remark and generic remark into the row. Both are then cleared if the
     * course variant is listed as not available at sub-type level. The lookup key is the variant
     * id, a hyphen and the EVALUATION_SUB_TYPE constant's string form, and a null variant id gives
     * a key starting with null-.
     */
    private void setRemarks(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, Object> marksheetCrossTabModelMap, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData, Set<Object> notAvailableObjectsInMarksheet, CourseMarksheetModel courseMarksheetData) {
        marksheetCrossTabModelMap.put(SUB_TYPE_REMARK, evaluationSubTypeCourseMarksheetData.getRemark());
        marksheetCrossTabModelMap.put(GENERIC_REMARK, evaluationSubTypeCourseMarksheetData.getGenericRemark());

        if (notAvailableObjectsInMarksheet.contains(((courseMarksheetData.getCourseVariantId() != null ? courseMarksheetData.getCourseVariantId() : null) + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE))) {
            JOB_LOGGER.info("notAvailableObjectsInMarksheet : " + completeReturn.getStudentCode() + " : " + courseMarksheetData.getCourseVariantCode());
            marksheetCrossTabModelMap.put(GENERIC_REMARK, null);
            marksheetCrossTabModelMap.put(SUB_TYPE_REMARK, null);
        }
    }

    /**
     * Takes the section and class teacher from the student's period enrolment, found by admission
     * and period with the TRUE flag: its value is the section and its second value is the teacher.
     * Without that record, it loads the section by the student model's section id. It then uses
     * the section's alternate name, the class teacher's print name (or null when no teacher is
     * set), and logs the miss with the ids.
     */
    private void setClassTeacherName(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        NameValueModel sectionNameValueModel = programBatchStudentDAO.findSectionByAdmPeriodId(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), Boolean.TRUE);
        if (sectionNameValueModel != null) {
            completeReturn.setClassTeacher(sectionNameValueModel.getSecondValue());
            completeReturn.setSection(sectionNameValueModel.getValue());
        } else {

            Section section = sectionDAO.findById(studentMarksheetModel.getSectionId());
            completeReturn.setClassTeacher(section.getClassTeacher() != null ? section.getClassTeacher().getPrintName() : null);
            completeReturn.setSection(section.getAlternateName());
            JOB_LOGGER.info("Marksheet PBS not found for student: " + studentMarksheetModel.getStudentName() +
                    ", admissionId:" + studentMarksheetModel.getAdmissionId() + ", periodId:" + studentMarksheetModel.getPeriodId()
                    + ", batchId:" + studentMarksheetModel.getBatchId() + ", sectionId:" + studentMarksheetModel.getSectionId());
        }
    }

    /**
     * Fetches role remarks with the section argument set to null. The level value is passed as a
     * filter only when the student's level name is set and differs from EVALUATION_PLAN, so this
     * call must come after the level value is final.
     */
    private void addClassTeacherRemarkValueWithSectionNull(MarksheetForOtherAndAcademicBothListModel model, StudentMarksheetModel studentMarksheetModel) {
        List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
                studentMarksheetModel.getPeriodId(), null, studentMarksheetModel.getLevelName(),
                studentMarksheetModel.getLevelName() != null && !studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN) ? model.getLevelValue() : null);
        setStudentLevelRemarks(model, remarkModels);
    }

    /**
     * Places each remark into its role field by matching the second value against the role code
     * names. A later remark for the same role replaces an earlier one, and remarks for other roles
     * appear only in the full list stored at the end. An empty list sets no role fields and stores
     * the empty list.
     */
    private void setStudentLevelRemarks(MarksheetForOtherAndAcademicBothListModel model, List<NameValueModel> remarkModels) {
        for (NameValueModel nameValueModel : remarkModels) {

            if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setClassTeacherRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setDeputyPrincipalRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setPrincipalRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.GRADE_CONTROLLER.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setGradeControllerRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.GRADE_HEAD.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setGradeHeadRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.MENTOR.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setMentorRemark(nameValueModel.getValue());
            }
        }
        model.setRemarkList(remarkModels);
    }

    /**
     * Orders the type-level children in place, with null plan-one names first and then trimmed
     * names by String.compareTo. That comparison is case-sensitive and character by character, so
     * Cycle 10 sorts before Cycle 2. A null or empty list is left untouched.
     */
    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

                if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
                    return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                }
                return 0;
            });
        }
    }

    /**
     * Applies the same ordering to plan-two names. This order decides which sub-type writes last
     * into shared row keys during academicHierarchyIteration.
     */
    private void sortSubTypeListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

                if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
                    return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
                }
                return 0;
            });
        }
    }

    /**
     * Orders courses by short name with nulls first. Trimming is used only for the comparison, so
     * the names " B", "A" and null end up as null, "A", " B" with their spaces kept.
     */
    private void sortCourseListByCourseShortName(StudentMarksheetModel studentMarksheetModel) {
        if (studentMarksheetModel.getCourseMarksheetModels() != null && !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
            studentMarksheetModel.getCourseMarksheetModels().sort((object1, object2) -> {

                if (object1.getCourseShortName() != null && object2.getCourseShortName() == null) {
                    return 1;
                } else if (object1.getCourseShortName() == null && object2.getCourseShortName() != null) {
                    return -1;
                } else if (object1.getCourseShortName() != null && object2.getCourseShortName() != null) {
                    return object1.getCourseShortName().trim().compareTo(object2.getCourseShortName().trim());
                }
                return 0;
            });
        }
    }

    /**
     * Orders the third-level children by plan-three name using the same null-first, trimmed,
     * case-sensitive rule. The list is reordered in place on the shared model.
     */
    private void sortMethodListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
        if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

                if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
                    return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
                }
                return 0;
            });
        }
    }

    /**
     * Serves exactly these two template codes, compared ignoring case. Any other code returns
     * false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return templateCode.equalsIgnoreCase("IEB_DBE_12_REPORT_CARD") || templateCode.equalsIgnoreCase("IEB_DBE_12_REPORT_CARD_WITHOUT_GRADE_AVERAGE");
    }
}
