package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service that assembles per-student marksheet models from marksheet job data. It relies on
 * attendance, admission, remark, staff and calendar lookups.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {


    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    @Autowired
    private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private StaffDAO staffDAO;

    @Autowired
    private AcademyLocationPurposeDAO academyLocationPurposeDAO;

    @Autowired
    private CalendarUtil calendarUtil;

    /**
     * Builds the marksheet of one student: header fields, attendance and remarks, and the
     * course rows and other evaluation plan rows down to the method level.
     */
    private MarksheetForOtherAndAcademicBothListModel parseMarksheetSubTypeToMethodModel(StudentMarksheetModel studentMarksheetModel, List<Object> objects, Boolean whetherPromotionalCourse, Map<String, ExamStudentAverageModel> averageMarksMap, Set<MarksheetJobVariantLevels> jobVariantLevels) {
        // Course rows go to sortList, other plan rows to otherEPSortList, and rows of courses not
        // considered for promotion to returnListPromotional.
        MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
        List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> returnListPromotional = new ArrayList<>();
        Map<String, List<NameValueModel>> facultyRemarkMap = new HashMap<>();
        // Keyed by parent course id. The map lives only for this one student.
        Map<Long, MarksheetStudentLevelThreeModel> absentDashStatusMap = new HashMap<>();
        // These defaults are printed when no attendance summary provides values.
        Float attendance = 0.0f;
        Long noOfDaysPresent = 0l;
        Long noOfDaysAbsent = 0l;
        String height = null;
        String weight = null;
        String ageInStringForTermOne = null;
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        setClassTeacherName(studentMarksheetModel,completeReturn);
        if (admission != null) {
            if (admission.getStudent() != null && admission.getStudent().getPerson() != null) {
                // Only the latest physical record is read. Height and weight stay null when there
                // is none.
                PhysicalCharacteristics pCData = physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
                if (pCData != null) {
                    height = pCData.getHeight();
                    weight = pCData.getWeight();
                }
                completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
            }
        }
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        // The owner of the COURSE_EXECUTION purpose at this academy location supplies the printed
        // owner name. The designation is added only when a staff record with a designation exists.
        AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeDAO.findAcademyLocationPurpose(studentMarksheetModel.getAcademyLocationId(), Purpose.COURSE_EXECUTION, null);
        if (academyLocationPurpose != null) {
            if (academyLocationPurpose.getOwner() != null) {
                Staff staff = staffDAO.findById(academyLocationPurpose.getOwner().getId());
                completeReturn.setAlOwner(academyLocationPurpose.getOwner().getPrintName());
                if (staff != null) {
                    if (staff.getDesignation() != null) {
                        completeReturn.setAlOwnerDesignation(staff.getDesignation().getValue());
                    }
                }
            }
        }

        if(periodConfiguration.getBatch().getIntakeYear() != null){
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }

        if (periodConfiguration != null) {
            completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
            completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
        }
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        // The son/daughter-of, specialization and marksheet number fields are always null on this
        // marksheet.
        completeReturn.setSD_WO(null);
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        completeReturn.setSpecialization(null);
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setMarksheetNo(null);
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getMode());
        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
        completeReturn.setSGPA(studentMarksheetModel.getSGPA());
        completeReturn.setHeight(height);
        completeReturn.setWeight(weight);
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        // Conducted dates are looked up once per student and reused for every method row.
        Map<Long, Date> conductedDateMap = getEventConductedDate(jobVariantLevels);
        // whetherPromotionalCourse is unboxed here, so a null value throws NullPointerException.
        if (whetherPromotionalCourse) {
            // Courses are sorted before the loop, so groups of course rows appear in course short
            // name order.
            sortCourseListByCourseShortName(studentMarksheetModel);
        }
        Set<Long> admissionIds = new HashSet<>();
        admissionIds.add((studentMarksheetModel.getAdmissionId()));
        // The three trailing null arguments are passed for every call from this method.
        List<SubjectTypeLevelRemarkModel> facultyRemarkData = classTeacherStudentRemarkDAO.findClassTeacherRemarkTypeLevel(admissionIds, studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getSectionId(), null, null, null);
        for (SubjectTypeLevelRemarkModel subjectTypeLevelRemarkModel : facultyRemarkData) {
            // Only one admission id is queried, so every remark with the same period and batch
            // lands in one list, in query order. Each entry holds the evaluation plan level name
            // as the value and the teacher remark as the second value.
            String keyValue = subjectTypeLevelRemarkModel.getPeriodId() + "-" + subjectTypeLevelRemarkModel.getBatchId() + "-" + subjectTypeLevelRemarkModel.getAdmissionId();
            List<NameValueModel> remarkList = new ArrayList<>();
            if (facultyRemarkMap.containsKey(keyValue)) {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setValue(subjectTypeLevelRemarkModel.getEvalPlanlevelName());
                nameValueModel.setSecondValue(subjectTypeLevelRemarkModel.getClassTeacherRemark());
                facultyRemarkMap.get(keyValue).add(nameValueModel);
            } else {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setValue(subjectTypeLevelRemarkModel.getEvalPlanlevelName());
                nameValueModel.setSecondValue(subjectTypeLevelRemarkModel.getClassTeacherRemark());
                remarkList.add(nameValueModel);
                facultyRemarkMap.put(keyValue, remarkList);
            }


        }
        // Marksheet Course with sorting
        int counter = 1;
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanId() != null) {
                        // A course matches an object only when both the evaluation plan id and the
                        // course variant id are equal. Once the plan ids match, the course's
                        // variant id must not be null.
                        if (courseMarksheetData.getEvaluationPlanId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())) {
                            //to sort the sub type list according to print name
                            sortSubTypeListByPrintName(evaluationSubTypeMarksheetData);
                            if (averageMarksMap != null) {
                                // The key joins the admission id, the period id, the
                                // EVALUATION_SUB_TYPE constant and the sub type id with hyphens.
                                // It must match the keys the caller put in the map. Each matching
                                // sub type overwrites the student average, so the last one found
                                // is the one kept.
                                ExamStudentAverageModel subTypeStudentAverage = averageMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                if (subTypeStudentAverage != null) {
                                    completeReturn.setSubTypeOneStudentAverage(subTypeStudentAverage.getMarks());
                                }
                            }
                            List<MarksheetStudentLevelThreeModel> returnList = new ArrayList<>();
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                // Conducted dates are keyed by method id. A method with no entry
                                // in the map gets a null date.
                                marksheetStudentLevelThreeModel.setConductedDate(conductedDateMap.get(evaluationMethodMarksheetData.getEvaluationPlanThreeId()));
                                // The parent course id falls back to the course's own id, so it is
                                // never null when the course id is set.
                                marksheetStudentLevelThreeModel.setParentCourseId(courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId());
                                marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
                                marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                                // The paper name prefers the parent course name, while the paper
                                // code always comes from the course itself.
                                if (courseMarksheetData.getParentCourseName() != null) {
                                    marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
                                } else {
                                    marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                                }

                                marksheetStudentLevelThreeModel.setCounter(counter);
                                marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                                // The first non-empty level-two print name becomes the marksheet
                                // header. Later rows never replace it.
                                if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                    completeReturn.setMarksheetHeader(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                }
                                // The first non-empty level-one print name wins here and is never
                                // overwritten. This value later picks the term whose age, schedule
                                // days and attendance are printed, so the order of courses and
                                // plans decides which term is used.
                                if (completeReturn.getLevelValue() == null || completeReturn.getLevelValue().equalsIgnoreCase("")) {
                                    completeReturn.setLevelValue(evaluationSubTypeMarksheetData.getLevelOnePrintName());
                                }
                                // This key must be built the same way as the key on line 154:
                                // period id, batch id and admission id joined by hyphens. For
                                // period 7, batch 3 and admission 12 the key is "7-3-12". If
                                // nothing matches, the remark list is set to null.
                                completeReturn.setRemarkList(facultyRemarkMap.get(studentMarksheetModel.getPeriodId() + "-" + studentMarksheetModel.getBatchId() + "-" + studentMarksheetModel.getAdmissionId()));
                                marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
                                // A null plan status is printed as the literal "PRESENT". The same
                                // default is used for the other levels below.
                                if (courseMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                                }
                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                }

                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                }

                                if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                }


                                marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationSubTypeMarksheetData.getEvaluationPlanOneId());
                                marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                marksheetStudentLevelThreeModel.setPlanName(evaluationSubTypeMarksheetData.getPlanPrintName());
                                marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanName());
                                marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                                // Both the credits and the obtained credits are filled from the
                                // obtained credits.
                                marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
                                marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                                marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                                marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
                                marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanOneName());
                                marksheetStudentLevelThreeModel.setTypeName(evaluationSubTypeMarksheetData.getLevelOnePrintName());

                                marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
                                marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());

                                if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {

                                    // For MARK sub types, the parent course effective marks take
                                    // precedence over the sub type's own effective marks.
                                    if (evaluationSubTypeMarksheetData.getParentCourseEffectiveMarks() != null) {
                                        marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getParentCourseEffectiveMarks());
                                        // A sub type whose parent course effective marks are
                                        // exactly zero takes part in the parent course status
                                        // merge. The check uses Double.equals against 0D, so -0.0
                                        // or a null value never enters this block.
                                        if (evaluationSubTypeMarksheetData.getParentCourseEffectiveMarks().equals(0D)) {
                                            marksheetStudentLevelThreeModel.setParentCourseAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                            // The map holds one row per parent course for this
                                            // student only. The first zero-mark row is stored as
                                            // is. A later row for the same parent course is merged
                                            // into it. The stored row is the same object that goes
                                            // into the output list, so any change made through the
                                            // map also shows on the marksheet.
                                            if (!absentDashStatusMap.containsKey(evaluationSubTypeMarksheetData.getParentCourseId())) {
                                                absentDashStatusMap.put(evaluationSubTypeMarksheetData.getParentCourseId(), marksheetStudentLevelThreeModel);
                                            } else {
                                                MarksheetStudentLevelThreeModel marksheetCrossTabModelMapOld = absentDashStatusMap.get(evaluationSubTypeMarksheetData.getParentCourseId());
                                                if (marksheetCrossTabModelMapOld.getParentCourseAbsentDashStatus() != null) {
                                                    // If the sub type statuses of one parent course
                                                    // differ, both the stored row and the current row
                                                    // become ABSENT. For example, a DASH sub type
                                                    // followed by an ABSENT sub type marks both rows
                                                    // ABSENT. A third row that matches the stored ABSENT
                                                    // status keeps it. If the stored status is null,
                                                    // nothing is merged.
                                                    if (!marksheetCrossTabModelMapOld.getParentCourseAbsentDashStatus().equals(evaluationSubTypeMarksheetData.getAbsentDashStatus())) {
                                                        marksheetCrossTabModelMapOld.setParentCourseAbsentDashStatus(AbsentDashStatusEnum.ABSENT.getCodeName());
                                                        marksheetStudentLevelThreeModel.setParentCourseAbsentDashStatus(AbsentDashStatusEnum.ABSENT.getCodeName());
                                                    } else {
                                                        marksheetCrossTabModelMapOld.setParentCourseAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                                    }
                                                }
                                            }
                                        }

                                    } else {
                                        marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                    }
                                    if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        // Double.parseDouble throws on text that is not a number,
                                        // so MARK sub types need a numeric maximum, for example
                                        // "100", which becomes 100.0.
                                        marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                    // For GRADE levels a DASH status prints "-" and an ABSENT
                                    // status prints "ABS". Any other non-empty status leaves the
                                    // grade unset. A null or empty status prints the max marks or
                                    // grade text as the grade. The status comparison is
                                    // case-insensitive.
                                    if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                        } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                        }
                                    } else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                                marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
                                marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                                if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                    if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                    if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("-");
                                        } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                        }
                                    } else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                // A row goes to the non-promotional list only when promotional
                                // handling is on and the course is explicitly not considered for
                                // promotion. A null flag counts as promotional.
                                if (whetherPromotionalCourse) {
                                    if (courseMarksheetData.getConsiderForPromotion() != null) {
                                        if (courseMarksheetData.getConsiderForPromotion()) {
                                            returnList.add(marksheetStudentLevelThreeModel);
                                        } else {
                                            returnListPromotional.add(marksheetStudentLevelThreeModel);
                                        }
                                    } else {
                                        returnList.add(marksheetStudentLevelThreeModel);
                                    }

                                } else {
                                    returnList.add(marksheetStudentLevelThreeModel);
                                }
                            }
                            // Each matched group is sorted on its own and then appended. The final
                            // list therefore keeps course order between groups and sort-name order
                            // within each group.
                            if (returnList != null && !returnList.isEmpty()) {
                                sortListBySortNames(returnList);
                                sortList.addAll(returnList);
                            }
                        }
                    }
                }
            }
        }

        // Other plans match an object by plan id. The object must also be flagged as an other
        // evaluation plan and belong to the same section. Once the earlier checks pass, that
        // section id must not be null.
        for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;
                    if (otherPlan.getEvaluationPlanId() != null && otherObject.getEvaluationPlanId() != null) {
                        if (otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId())) {
                            if (otherObject.getWetherOtherEvalPlan() != null && otherObject.getWetherOtherEvalPlan()) {
                                if (otherObject.getSectionId().equals(otherPlan.getSectionId())) {
                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan.getEvaluationPlanLevelWiseMarksheetModels()) {

                                        //to sort the sub type list according to print name
                                        sortSubTypeListByPrintName(evaluationTypeMarksheetData);
                                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                            // The sub type id is compared with equals, so it must
                                            // not be null on any sub type of a matched plan.
                                            if (evaluationSubTypeMarksheetData.getEvaluationPlanTwoId().equals(otherObject.getEvaluationPlanTwoId())) {
                                                List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<>();
                                                for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                                    MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                                    marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
                                                    if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                                        completeReturn.setMarksheetHeader(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                                    }
                                                    if (completeReturn.getLevelValue() == null || completeReturn.getLevelValue().equalsIgnoreCase("")) {
                                                        completeReturn.setLevelValue(evaluationSubTypeMarksheetData.getLevelOnePrintName());
                                                    }
                                                    marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
                                                    marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
                                                    marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
                                                    // Other plans have no course, so both the paper code
                                                    // and the paper name use the type's plan print name.
                                                    marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
                                                    marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
                                                    marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                                    marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                                    marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
                                                    // Unlike course rows, the plan and type statuses
                                                    // here are copied without a "PRESENT" default and
                                                    // can stay null.
                                                    marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());


                                                    marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());


                                                    if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                                        marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                                                    } else {
                                                        marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                                    }

                                                    if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                                                        marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                                                    } else {
                                                        marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                                    }

                                                    marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                                    marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                                    marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                                    marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());
                                                    marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
                                                    marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
                                                    marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
                                                    marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
                                                    marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                                    marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                                                    // Type marks are shown only for MARK types with no
                                                    // absent or dash status. A MARK type that has a
                                                    // status gets neither marks nor a grade.
                                                    if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                                        marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                                        if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                            marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                                        }
                                                    } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                                        marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                                        marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                                        if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                            if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                                marksheetStudentLevelThreeModel.setTypeGrade("-");
                                                            } else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                                marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                                            }
                                                        } else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                            marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                                        }
                                                    }


                                                    marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
                                                    marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                                    if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                                        marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                                        if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                            // The maximum must be numeric text for MARK levels,
                                                            // or parseDouble throws.
                                                            marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                                        }
                                                    } else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                                        marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                                        marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                            if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                                marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                                            } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                                marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                                            }
                                                        } else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                            marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                                        }
                                                    }

                                                    marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                                                    marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
                                                    marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                                                    if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                                        marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                                        if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                            marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                                        }
                                                    } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                                        marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                                        marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                                        if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                            if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                                marksheetStudentLevelThreeModel.setMethodGrade("-");
                                                            } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                                marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                                            }
                                                        } else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                            marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                        }
                                                    }

                                                    otherEPList.add(marksheetStudentLevelThreeModel);
                                                }
                                                // As with course rows, each sub type group is sorted
                                                // on its own before it is appended.
                                                if (otherEPList != null && !otherEPList.isEmpty()) {
                                                    sortListBySortNames(otherEPList);
                                                    otherEPSortList.addAll(otherEPList);
                                                }


                                            }
                                        }


                                    }
                                }
                            }
                        }

                    }
                }
                counter++;
            }
        }
        AttendanceSummary attendanceSummary = null;
        for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {
            // A term matches when its print name equals the level value taken from the first
            // marksheet row. If several terms match, the last one overwrites the age, the schedule
            // days and the summary. If none match, the summary stays null and the fallback below
            // is used.
            if (periodTermDefinition.getPrintName().equals(completeReturn.getLevelValue())) {
                // The age runs from the birth date to the term end date. It is followed by " as of
                // " and the end date formatted as two-digit day, short month name and four-digit
                // year. The month name uses the default locale.
                ageInStringForTermOne = DAOUtil.dateDiffInStringWithNumberOrWords(admission.getStudent().getPerson().getBirthDate(), periodTermDefinition.getEndDate(), false, true) + " as of " + new SimpleDateFormat("dd MMM yyyy").format(periodTermDefinition.getEndDate());
                // Schedule days count the working days of the batch calendar in the term range,
                // excluding special days.
                completeReturn.setAttendanceScheduleDays(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate()).size());
                attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate());
            }
        }
        if (attendanceSummary != null) {
            if (attendanceSummary.getAttendancePercentage() != null) {
                // The percentage is rounded to two places half up and then parsed back to a float,
                // so 87.456 becomes 87.46. A value whose rounded text is not a plain number would
                // throw NumberFormatException.
                attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
            } else if (attendanceSummary.getPresentPercentage() != null && attendanceSummary.getPresentPercentage().floatValue() != 0f) {
                attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
            }
            completeReturn.setLateDays(attendanceSummary.getLateArrival());
            if (attendanceSummary.getPresentRecords() != null) {
                noOfDaysPresent = attendanceSummary.getPresentRecords();
            }
            if (attendanceSummary.getAbsentRecords() != null) {
                noOfDaysAbsent = attendanceSummary.getAbsentRecords();
            }
            completeReturn.setAttendancePercentage(attendanceSummary.getAttendancePercentage());
            completeReturn.setNoOfWorkingDays(attendanceSummary.getTotalRecords());
            // The absent count is set here and again after the branch. Setting it after the branch
            // also covers the fallback case.
            completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);

        } else {
            // In the fallback the range runs from the program period start to the exam result
            // date. Only the absent count is taken from it. The attendance figure stays 0, present
            // days stay 0, and the late days, working days and percentage fields are left unset.
            attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(), studentMarksheetModel.getExamResultDate());
            if (attendanceSummary.getAbsentRecords() != null) {
                noOfDaysAbsent = attendanceSummary.getAbsentRecords();
            }
        }

        completeReturn.setAttendance(attendance);
        completeReturn.setNoOfDaysPresent(noOfDaysPresent);
        completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
        completeReturn.setAgeInString(ageInStringForTermOne);
        completeReturn.setMarksheetStudentLevelThreeModels(sortList);
        completeReturn.setOtherEvalPlanModels(otherEPSortList);
        completeReturn.setMarksheetStudentNonPromotionalCourseModels(returnListPromotional);
        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            // Every null entry is removed, not just the first one.
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }
        if (completeReturn.getOtherEvalPlanModels() != null && !completeReturn.getOtherEvalPlanModels().isEmpty()) {
            completeReturn.getOtherEvalPlanModels().removeAll(Collections.singleton(null));
        }
        // This changes the caller's model. The level name is set before the class teacher remarks
        // with a null section are added.
        studentMarksheetModel.setLevelName(EvaluationLevelEnum.EVALUATION_TYPE);
        addClassTeacherRemarkValueWithSectionNull(completeReturn, studentMarksheetModel);
        return completeReturn;
    }

}
