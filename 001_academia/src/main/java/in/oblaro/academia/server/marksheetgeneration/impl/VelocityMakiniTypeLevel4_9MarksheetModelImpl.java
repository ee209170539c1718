/*
 * Builds the data model for one student's report card under the template code
 * MAKINI_GRADE_4TO9_REPORT_CARD by filling a MarksheetForOtherAndAcademicBothListModel from a
 * StudentMarksheetModel. generalSetup copies the identity, program and period fields and adds the
 * institute, the absent days and the class teacher. academicHierarchyIteration turns each course
 * into a row map keyed by the string constants below, with up to three term or cycle columns, and
 * splits the rows into promotional and non-promotional lists. The evaluation plan name that
 * academicHierarchyIteration picks for the heading is written to the output model before the
 * remark lookup, which reads it back from there. Both sort helpers reorder the input lists in
 * place.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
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
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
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
 * Spring bean that the framework selects through isResponsibleFor. Its fields hold only injected
 * dependencies, so all per-student results go into the output model passed to each method.
 */
@Service
public class VelocityMakiniTypeLevel4_9MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

    /**
     * These are the keys of the per-course row maps built in academicHierarchyIteration. The ONE,
     * TWO and THREE keys hold the first, second and third term or cycle column.
     */
    private static final String TYPE_REMARK = "typeRemark";
    private static final String PARENT_COURSE_ID = "parentCourseId";
    private static final String GENERIC_REMARK = "genericRemark";
    private static final String TEACHER_NAME = "teacherName";
    private static final String COURSE_LEVEL_MARKS_OBTAINED = "courseLevelMarksObtained";
    private static final String COURSE_LEVEL_ABSENT_DASH_STATUS = "courseLevelAbsentDashStatus";
    private static final String TYPE_ONE_MARKS_OBTAINED = "typeOneMarksObtained";
    private static final String TYPE_TWO_MARKS_OBTAINED = "typeTwoMarksObtained";
    private static final String TYPE_THREE_MARKS_OBTAINED = "typeThreeMarksObtained";
    private static final String TYPE_ONE_ABSENT_DASH_STATUS = "typeOneAbsentDashStatus";
    private static final String TYPE_TWO_ABSENT_DASH_STATUS = "typeTwoAbsentDashStatus";
    private static final String TYPE_THREE_ABSENT_DASH_STATUS = "typeThreeAbsentDashStatus";
    private static final String EVAL_PLAN_NAME = "evalPlanName";
    private static final String EVAL_PLAN_ID = "evalPlanId";
    private static final String PAPER_NAME = "paperName";
    public static final String FACULTY_NAME = "facultyName";


    public static final String PERIOD_ID = "periodId";
    public static final String SECTION_ID = "sectionId";

    
    public static final String COURSE_VARIANT_ID = "courseVariantId";
    /**
     * Logger named PrintMarksheetJob. In this class it records only the section fallback in
     * setClassTeacherName.
     */
    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    /**
     * Each dependency is injected as a lazy proxy, so the target bean is resolved on its first
     * call rather than when this service is created.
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
     * Copies the header fields from the marksheet model into the output and adds the institute
     * name, the absent-day count and the class teacher. Each lookup expects its record to exist.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // The admission is loaded only to read its academy location's display name, which becomes
        // the institute. A null admission or location would throw a NullPointerException here.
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
        // The version is fixed at 1.0 for every marksheet produced by this model.
        completeReturn.setVersion("1.0");
        // The period configuration supplies the start of the attendance window, and the exam
        // result date is passed as its end.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
           AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(
                   studentMarksheetModel.getAdmissionId(),
                   studentMarksheetModel.getPeriodId(),
                   periodConfiguration.getProgramPeriodStart(),
                   studentMarksheetModel.getExamResultDate()
           );
        // A null absent count is reported as 0 rather than left null.
        Long noOfDaysAbsent = 0L;
            if (attendanceSummary.getAbsentRecords() != null) {
                noOfDaysAbsent = attendanceSummary.getAbsentRecords();
            }
        completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
        // Fills the class teacher and section. See setClassTeacherName for the fallback used when
        // no batch-student record exists.
        setClassTeacherName(studentMarksheetModel, completeReturn);

        // The same list is set again at the end of academicHierarchyIteration whenever it is
        // non-null.
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
    }

    /**
     * Builds the course rows. The courses are sorted, each one is matched against the level-wise
     * entries in objects, and the matched values go into one row map per course before the heading
     * and remarks are set.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                    MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
                                    Map<String, String> genericRemarkMap,
                                    Map<String, ExamStudentAverageModel> averageMarksMap,
                                    Map<String, ExamStudentAverageModel> courseAverageMap,
                                    Map<Long, NameValueModel> succedingPrograms,
                                    Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                    Map<String, Boolean> whetherCourseRepetition,
                                    StudentMarksheetModel studentMarksheetModel, List<Object> objects,
                                    Set<Object> notAvailableObjectsInMarksheet) {
        // Holds the row maps for courses that count toward promotion, in course short-name order.
        List<Map<String, Object>> sortPlanList = new ArrayList<>();
        // Holds the rows for courses whose considerForPromotion flag is explicitly false.
        List<Map<String, Object>> nonPromotionalCourseModels = new ArrayList<>();
        Set<Map<String, Object>> electiveGradeData = new HashSet<>();
        // These hold the print names and plan names of the last matched record in each column
        // across all courses. They decide the heading after the loop.
        String typeOnePrintName = null;
        String typeTwoPrintName = null;
        String typeThreePrintName = null;
        String typeOneName = null;
        String typeTwoName = null;
        String typeThreeName = null;
        String subTypeSixPrintName = null;
        marksheetJobDetailsModel.getJobLevelsToPrint();
        // Sorts the student's course list in place by trimmed short name, so the rows come out in
        // that order.
        sortCourseListByCourseShortName(studentMarksheetModel);

        // Reset for each course and set once any of its level-wise records matches. A course with
        // no match produces no row.
        Boolean flag = false;
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            flag = false;
            // One row per course. LinkedHashMap keeps the keys in first-insertion order.
            Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<>();
            // Only EvaluationPlanLevelWiseMarksheetModel items in objects are considered; anything
            // else is skipped.
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;

                    // An entry applies to this course when both evaluation plan ids are non-null
                    // and equal and the course variant ids are equal. The course's variant id is
                    // not null-checked, so it must be present.
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanId() != null
                            && courseMarksheetData.getEvaluationPlanId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanId())
                            && courseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
                        // Sorts this course's level-wise records in place by trimmed plan-one name
                        // before they are scanned.
                        sortTypeLevelListByName(courseMarksheetData);
                        // Faculty names are looked up by the course's variant, period and section,
                        // and the result is written to the row as teacherName.
                        String facultyName = findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId());
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeCourseMarksheetData : courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            // A record fills the row only when its plan-one id equals the entry's
                            // plan-one id and the variant ids match. Every match rewrites the
                            // course-level keys, so the last matching record decides evalPlanName,
                            // typeRemark and genericRemark.
                            if (evaluationTypeCourseMarksheetData.getEvaluationPlanOneId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanOneId() != null
                                    && evaluationTypeCourseMarksheetData.getEvaluationPlanOneId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanOneId())
                                    && evaluationTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
                                flag = true;
                                // The level-one print name picks the column, compared
                                // case-insensitively; for example, a record printed as "cycle 2"
                                // fills the typeTwo keys. A name outside the six values adds only
                                // the course-level keys, and a null print name throws here.
                                if (evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Term 1")
                                || evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 1")) {
                                    marksheetCrossTabModelMap.put(TYPE_ONE_ABSENT_DASH_STATUS, evaluationTypeCourseMarksheetData.getAbsentDashStatus());
                                    if (evaluationTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                        marksheetCrossTabModelMap.put(TYPE_ONE_MARKS_OBTAINED, evaluationTypeCourseMarksheetData.getObtainedMarks());
                                    } else {
                                        marksheetCrossTabModelMap.put(TYPE_ONE_MARKS_OBTAINED, evaluationTypeCourseMarksheetData.getObtainedMarks());

                                    }
                                    // Kept for the heading chosen after the loop. A later course
                                    // with a Term 1 or Cycle 1 record overwrites it.
                                    typeOnePrintName = evaluationTypeCourseMarksheetData.getLevelOnePrintName();
                                    typeOneName = evaluationTypeCourseMarksheetData.getEvaluationPlanOneName();


                                }
                                // Term 2 or Cycle 2 fills column two, in the same way as column
                                // one.
                                if (evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Term 2")
                                || evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 2")) {
                                    marksheetCrossTabModelMap.put(TYPE_TWO_ABSENT_DASH_STATUS, evaluationTypeCourseMarksheetData.getAbsentDashStatus());
                                    if (evaluationTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                        marksheetCrossTabModelMap.put(TYPE_TWO_MARKS_OBTAINED, evaluationTypeCourseMarksheetData.getObtainedMarks());
                                    } else {
                                        marksheetCrossTabModelMap.put(TYPE_TWO_MARKS_OBTAINED, evaluationTypeCourseMarksheetData.getObtainedMarks());
                                    }
                                    typeTwoPrintName = evaluationTypeCourseMarksheetData.getLevelOnePrintName();
                                    typeTwoName = evaluationTypeCourseMarksheetData.getEvaluationPlanOneName();
                                }
                                // Term 3 or Cycle 3 fills column three.
                                if (evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Term 3")
                                        || evaluationTypeCourseMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Cycle 3")) {
                                    marksheetCrossTabModelMap.put(TYPE_THREE_ABSENT_DASH_STATUS, evaluationTypeCourseMarksheetData.getAbsentDashStatus());
                                    if (evaluationTypeCourseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                        marksheetCrossTabModelMap.put(TYPE_THREE_MARKS_OBTAINED, evaluationTypeCourseMarksheetData.getObtainedMarks());
                                    } else {
                                        marksheetCrossTabModelMap.put(TYPE_THREE_MARKS_OBTAINED, evaluationTypeCourseMarksheetData.getObtainedMarks());
                                    }
                                    typeThreePrintName = evaluationTypeCourseMarksheetData.getLevelOnePrintName();
                                    typeThreeName = evaluationTypeCourseMarksheetData.getEvaluationPlanOneName();
                                }
                                if (courseMarksheetData.getParentCourseEffectiveMarks() != null) {
                                     marksheetCrossTabModelMap.put(COURSE_LEVEL_MARKS_OBTAINED, courseMarksheetData.getObtainedMarks());
                                } else {
                                     marksheetCrossTabModelMap.put(COURSE_LEVEL_MARKS_OBTAINED, courseMarksheetData.getObtainedMarks());
                                }
                                    // The absent status and the other course-level values come
                                    // from the course itself, so each match rewrites them with the
                                    // same values.
                                    marksheetCrossTabModelMap.put(COURSE_LEVEL_ABSENT_DASH_STATUS, courseMarksheetData.getAbsentDashStatus());

                                // parentCourseId falls back to the course's own id when the course
                                // has no parent. For example, a standalone course with id 12 gets
                                // parentCourseId 12 and courseId 12.
                                marksheetCrossTabModelMap.put(PARENT_COURSE_ID, courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId());
                                marksheetCrossTabModelMap.put("courseId", courseMarksheetData.getCourseId());
                                marksheetCrossTabModelMap.put(TEACHER_NAME, facultyName);
                                marksheetCrossTabModelMap.put("paperCode", courseMarksheetData.getCourseCode());
                                // paperName prefers the parent course name, while
                                // paperNameForRemark always holds the course's own name.
                                if (courseMarksheetData.getParentCourseName() != null) {
                                    marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getParentCourseName());
                                } else {
                                    marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getCourseName());
                                }
                                marksheetCrossTabModelMap.put("paperNameForRemark", courseMarksheetData.getCourseName());
                                marksheetCrossTabModelMap.put(EVAL_PLAN_ID, courseMarksheetData.getEvaluationPlanId());
                                marksheetCrossTabModelMap.put(EVAL_PLAN_NAME, evaluationTypeCourseMarksheetData.getPlanPrintName());
                                marksheetCrossTabModelMap.put(TYPE_REMARK, evaluationTypeCourseMarksheetData.getRemark());
                                marksheetCrossTabModelMap.put(GENERIC_REMARK, evaluationTypeCourseMarksheetData.getGenericRemark());
                            }
                        }
                    }

                }
            }
            // Rows with considerForPromotion null or true go to the main list. Only an explicit
            // false routes the row to the non-promotional list.
            if (flag) {
                if (courseMarksheetData.getConsiderForPromotion() != null && !courseMarksheetData.getConsiderForPromotion()) {
                    nonPromotionalCourseModels.add(marksheetCrossTabModelMap);
                } else {
                    sortPlanList.add(marksheetCrossTabModelMap);
                }
            }
        }
        // The heading uses the highest column seen across all courses, preferring 3 over 2 over 1.
        // For example, if courses had Term 1 and Term 2 records but none had a third, the level
        // value becomes the Term 2 print name. With no match at all, both values are set to null.
        if (typeThreePrintName!=null){
            completeReturn.setLevelValue(typeThreePrintName);
            completeReturn.setEvaluationPlanName(typeThreeName);
        }
        else if (typeTwoPrintName!=null){
            completeReturn.setLevelValue(typeTwoPrintName);
            completeReturn.setEvaluationPlanName(typeTwoName);
        }else {
                completeReturn.setLevelValue(typeOnePrintName);
                completeReturn.setEvaluationPlanName(typeOneName);

        }

        // This must run after the heading is set, because the remark lookup reads
        // getEvaluationPlanName from the model.
        addClassTeacherRemarkValueWithSectionNull(completeReturn, studentMarksheetModel);
        completeReturn.setMarksheetCrossTabModels(sortPlanList);
        completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);
        if (studentMarksheetModel.getAdditionalParameterList() != null) {
            completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        }
        // Drops null entries from the level-three list when it has any entries. removeAll with a
        // singleton null removes every null, not just the first.
        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }
    }

    /**
     * Sets the class teacher and section from the student's batch-student record for the period.
     * When no record is found, it falls back to the section on the marksheet model.
     */
    @Override
    public void setClassTeacherName(StudentMarksheetModel
                                               studentMarksheetModel,
                                    MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // In the result, value is the section name and secondValue is the class teacher.
        NameValueModel sectionNameValueModel = programBatchStudentDAO.findSectionByAdmPeriodId(
                    studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), Boolean.TRUE);
        if (sectionNameValueModel != null) {
            completeReturn.setClassTeacher(sectionNameValueModel.getSecondValue());
            completeReturn.setSection(sectionNameValueModel.getValue());
        } else {
            // The fallback loads the section by the id on the marksheet model. A section without a
            // class teacher gives a null teacher, while a missing section throws on the next line.
            Section section = sectionDAO.findById(studentMarksheetModel.getSectionId());
            completeReturn.setClassTeacher(section.getClassTeacher() != null ? section.getClassTeacher().getPrintName() : null);
            completeReturn.setSection(section.getAlternateName());
            // Logs the identifiers of students that had no batch-student record, so the fallback
            // can be traced.
            JOB_LOGGER.info("Marksheet PBS not found for student: "+studentMarksheetModel.getStudentName() +
                    ", admissionId:" + studentMarksheetModel.getAdmissionId()+
                    ", periodId:" + studentMarksheetModel.getPeriodId() +
                    ", batchId:" + studentMarksheetModel.getBatchId() +
                    ", sectionId:" + studentMarksheetModel.getSectionId());
        }
    }

    /**
     * Fetches the student-level remarks with a null section argument and assigns them by role. The
     * evaluation plan name is passed only when the level name is non-null and not equal to
     * EvaluationLevelEnum.EVALUATION_PLAN; otherwise null is passed.
     */
    private void addClassTeacherRemarkValueWithSectionNull(MarksheetForOtherAndAcademicBothListModel model, StudentMarksheetModel studentMarksheetModel) {
        List<NameValueModel> remarkModels =
                classTeacherStudentRemarkDAO.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(),
                        studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(),
                        null,

                        studentMarksheetModel.getLevelName(), studentMarksheetModel.getLevelName() != null && !studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN) ? model.getEvaluationPlanName() : null);
        setStudentLevelRemarks(model, remarkModels);

    }

    /**
     * Maps each remark to a role by matching secondValue against the role code names. A later
     * remark for the same role overwrites an earlier one. An empty list sets no role remark, and a
     * null list throws at the loop.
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
        // The full list is stored as is, so remarks whose role matched none of the checks above
        // are still available there.
        model.setRemarkList(remarkModels);
    }
    /**
     * The comparator puts records with a null plan-one name first, then orders the rest by trimmed
     * name using case-sensitive String.compareTo. For example, "Term 2", null, " Term 1" becomes
     * null, " Term 1", "Term 2". A null or empty list is left untouched.
     */
    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                    return -1;
                }
                if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
                    return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                }
                return 0;
            });
        }
    }

    /**
     * Uses the same ordering on course short names: nulls first, then a trimmed, case-sensitive
     * comparison. For example, "ENG" sorts before "bio" because upper-case letters compare lower
     * than lower-case ones.
     */
    private void sortCourseListByCourseShortName(StudentMarksheetModel studentMarksheetModel) {
        if (studentMarksheetModel.getCourseMarksheetModels() != null && !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
            studentMarksheetModel.getCourseMarksheetModels().sort((object1, object2) -> {
                if (object1.getCourseShortName() != null && object2.getCourseShortName() == null) {
                    return 1;
                } else if (object1.getCourseShortName() == null && object2.getCourseShortName() != null) {
                    return -1;
                }
                if (object1.getCourseShortName() != null && object2.getCourseShortName() != null) {
                    return object1.getCourseShortName().trim().compareTo(object2.getCourseShortName().trim());
                }
                return 0;
            });
        }
    }




    /**
     * Claims the template when the code equals MAKINI_GRADE_4TO9_REPORT_CARD ignoring case, so
     * "makini_grade_4to9_report_card" also matches. A null code throws.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {

        if (templateCode.equalsIgnoreCase("MAKINI_GRADE_4TO9_REPORT_CARD")) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing here; the role remarks are set by addClassTeacherRemarkValueWithSectionNull
     * during academicHierarchyIteration.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
    }

    /**
     * Does nothing here; the absent-day count is already set in generalSetup.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
    }

}
