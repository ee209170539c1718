package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {


    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    @Autowired
    private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    /**
     * Builds one student's marksheet from studentMarksheetModel and the evaluation plan entries in
     * objects. Regular plans are matched to courses by course variant and go into the level-three
     * list. Other plans are matched by plan and section and go into the other-plan list. Each list
     * is sorted group by group, not as a whole.
     */
    private MarksheetForOtherAndAcademicBothListModel parseMarksheetTypeToSubForJaiConsModel(StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
        MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
        List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
        Float attendance = 0f;
        Long noOfDaysPresent = 0l;
        Long noOfDaysAbsent = 0l;
        String height = null;
        String weight = null;
        // The summary is read without a null check, so the service must return one for every
        // admission and period.
        AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), null, null);
        if (attendanceSummary.getAttendancePercentage() != null) {
            // The value is rounded to two places with HALF_UP, returned as text and parsed back.
            // For example 87.456 becomes "87.46" and then roughly 87.46f, since a float cannot
            // hold it exactly.
            attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
        } else {
            // Present percentage is used only when attendance percentage is null. A zero present
            // percentage is not rounded and leaves attendance at 0.
            if (attendanceSummary.getPresentPercentage() != null && attendanceSummary.getPresentPercentage().floatValue() != 0) {
                attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
            }
        }
        // Null record counts leave the day counts at 0.
        if (attendanceSummary.getPresentRecords() != null) {
            noOfDaysPresent = attendanceSummary.getPresentRecords();
        }
        if (attendanceSummary.getAbsentRecords() != null) {
            noOfDaysAbsent = attendanceSummary.getAbsentRecords();
        }
        // Birth date, height and weight stay null unless the admission, student and person all
        // exist. Height and weight also need a latest physical characteristics record.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
            PhysicalCharacteristics pCData = physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
            if (pCData != null) {
                height = pCData.getHeight();
                weight = pCData.getWeight();
            }
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        // Period start and end stay unset when no configuration exists for this period id.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        if (periodConfiguration != null) {
            completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
            completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
        }
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        // These fields are always null on a marksheet built by this method.
        completeReturn.setSD_WO(null);
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        completeReturn.setSpecialization(null);
        completeReturn.setInstitute(null);
        completeReturn.setMarksheetNo(null);
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getMode());
        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
        completeReturn.setSGPA(studentMarksheetModel.getSGPA());
        completeReturn.setAttendance(attendance);
        completeReturn.setNoOfDaysPresent(noOfDaysPresent);
        completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
        completeReturn.setHeight(height);
        completeReturn.setWeight(weight);
        completeReturn.setSection(studentMarksheetModel.getSectionName());
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        //here we are setting additional parameter list
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        int counter = 1;
        // The course list, the other-plan list and objects are iterated directly, so each must be
        // non-null.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                // Entries of any other type in objects are ignored.
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // Only regular plans are taken here: entries without a plan id are skipped,
                    // and a null other-plan flag counts as false.
                    if (evaluationTypeMarksheetData.getEvaluationPlanId() != null && (evaluationTypeMarksheetData.getWetherOtherEvalPlan() == null || evaluationTypeMarksheetData.getWetherOtherEvalPlan() == false)) {
                        // Every course must have a non-null course variant id or this equals
                        // throws. Each object matching the same variant adds its own group of
                        // rows, so two matching objects give the rows twice.
                        if (courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
                            List<MarksheetStudentLevelThreeModel> returnList = new ArrayList<>();
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
                                marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                                marksheetStudentLevelThreeModel.setCounter(counter);
                                //setting evaluation Plan Id at level1
                                marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                                // The header is set only while it is still null or empty. The
                                // first non-empty level-one print name therefore sticks, and a
                                // null or empty one is replaced by a later row. Regular plans run
                                // before other plans, so a regular plan's header wins over the one
                                // at the other-plan block.
                                if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                    completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                }
                                marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                // A null plan status is printed as "PRESENT" on the row.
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
                                marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());
                                // Course-level marks, credits, grade and grade point are repeated
                                // on every sub-type row of the course.
                                marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                                marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
                                marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                                marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                                marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
                                marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                                // A marked type gets obtained and total marks only while its
                                // absent/dash status is null. A marked type that has any status
                                // falls into the else branch, which handles only GRADE, so that
                                // row gets neither type marks nor a type grade.
                                if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                    if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        // Double.parseDouble throws NumberFormatException on text
                                        // that is not a number. "100" gives 100.0 but "A+" throws,
                                        // so in MARK mode this value must be numeric.
                                        marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else {
                                    if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                        marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                        marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                        // The status comparisons ignore case. DASH prints "-" and
                                        // ABSENT prints "ABS". Any other non-empty status leaves
                                        // the type grade unset.
                                        if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("") != true) {
                                            if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                marksheetStudentLevelThreeModel.setTypeGrade("-");
                                            } else {
                                                if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                                }
                                            }
                                        } else {
                                            if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                // In GRADE mode with no absent/dash status, the
                                                // max-marks-or-grade value itself becomes the
                                                // printed type grade.
                                                marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }

                                    }
                                }
                                marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
                                marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                // Unlike the type level, the sub-type mark branch does not check
                                // the absent/dash status. Marks are copied even for a sub-type
                                // that is absent or dashed.
                                if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                    if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else {
                                    if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                        marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                        marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                        //here we are setting Dashes and Absent status to Sub Type
                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("") != true) {
                                            if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                            } else {
                                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                                }
                                            }
                                        } else {
                                            //here if Absent and Dash Status is null or empty
                                            if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                    }
                                }
                                returnList.add(marksheetStudentLevelThreeModel);
                            }
                            // Each course-and-type group is sorted on its own and then appended.
                            // The final list therefore follows course order first and the sort
                            // order only inside each group.
                            if (returnList != null && !returnList.isEmpty()) {
                                sortListBySortNames(returnList);
                                sortList.addAll(returnList);
                            }
                        }
                    }

                }

            }
        }
        for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // Other plans match only when both plan ids are non-null and equal and the
                    // object is flagged as an other plan.
                    if (otherPlan.getEvaluationPlanId() != null && otherObject.getEvaluationPlanId() != null && otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId())) {
                        if (otherObject.getWetherOtherEvalPlan() != null && otherObject.getWetherOtherEvalPlan() == true) {
                            // The object's section id must be non-null or this equals throws. Rows
                            // are built only for the matching section.
                            if (otherObject.getSectionId().equals(otherPlan.getSectionId())) {
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    // Every level-one entry of the other plan needs a non-null
                                    // level-one id, or this equals throws.
                                    if (evaluationTypeMarksheetData.getEvaluationPlanOneId().equals(otherObject.getEvaluationPlanOneId())) {
                                        //sort Level Two Data
                                        sortSubTypeListByPrintName(evaluationTypeMarksheetData);
                                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                            // There is one list per sub-type. Its level-three rows
                                            // are sorted together before being appended, so order
                                            // is by sub-type first and by the sort names within
                                            // it.
                                            List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<>();
                                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                                //setting evaluation Plan Id at level1
                                                marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
                                                if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                                    completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                                }
                                                marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
                                                marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
                                                marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
                                                // Other-plan rows have no course, so both paper code
                                                // and paper name show the plan print name.
                                                marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
                                                marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
                                                marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                                marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                                marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
                                                // The plan and type statuses are copied as they are
                                                // and may be null, unlike regular-plan rows, which
                                                // default a null plan status to "PRESENT".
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
                                                // The type-level rules are the same as in the
                                                // regular-plan block. A marked type with an
                                                // absent/dash status gets no marks, and GRADE maps
                                                // DASH to "-", ABSENT to "ABS", and no status to the
                                                // max-marks-or-grade value.
                                                if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                                    marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                                    if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                        marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                                    }
                                                } else {
                                                    if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                                        marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                                        marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                                        if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("") != true) {
                                                            if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                                marksheetStudentLevelThreeModel.setTypeGrade("-");
                                                            } else {
                                                                if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                                    marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                                                }
                                                            }
                                                        } else {
                                                            if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                                marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                                            }

                                                        }

                                                    }
                                                }
                                                marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
                                                marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                                if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                                    marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                                    if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                        marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                                    }
                                                } else {
                                                    if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                                        marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                                        marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                                        //here we are setting Dashes and Absent status to Sub Type
                                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("") != true) {
                                                            if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                                marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                                            } else {
                                                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                                    marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                                                }
                                                            }
                                                        } else {
                                                            //here if Absent and Dash Status is null or empty
                                                            if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                                marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                                            }
                                                        }
                                                    }
                                                }
                                                marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                                                marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
                                                marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                                                // The level-three method follows the sub-type rules.
                                                // MARK copies marks whatever the status. GRADE maps
                                                // DASH to "-", ABSENT to "ABS", and no status to the
                                                // max-marks-or-grade value.
                                                if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                                    marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                                    if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                        // As at the other parses, a non-numeric max value
                                                        // here throws NumberFormatException.
                                                        marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                                    }
                                                } else {
                                                    if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                                        marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                                        marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                                        //here we are only check absent and dash status because mark and grade status are already checked
                                                        if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("") != true) {
                                                            if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                                marksheetStudentLevelThreeModel.setMethodGrade("-");
                                                            } else {
                                                                if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                                    marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                                                }
                                                            }
                                                        } else {
                                                            if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                                marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                            }
                                                        }
                                                    }
                                                }
                                                otherEPList.add(marksheetStudentLevelThreeModel);
                                            }
                                            if (otherEPList != null && otherEPList.isEmpty() == false) {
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
                counter++;
            }
        }
        completeReturn.setMarksheetStudentLevelThreeModels(sortList);
        completeReturn.setOtherEvalPlanModels(otherEPSortList);
        // removeAll with a singleton null drops every null element, not just the first. Null or
        // empty lists are left alone.
        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && completeReturn.getMarksheetStudentLevelThreeModels().isEmpty() != true) {
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }
        if (completeReturn.getOtherEvalPlanModels() != null && completeReturn.getOtherEvalPlanModels().isEmpty() != true) {
            completeReturn.getOtherEvalPlanModels().removeAll(Collections.singleton(null));
        }
        return completeReturn;
    }

}
