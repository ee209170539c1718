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
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service for marksheet job details. It turns student and evaluation plan data into the flat row
 * model used for printed marksheets.
 */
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
     * Builds one student's marksheet. It starts with header data from attendance, physical
     * details, period and admission, then adds one row per evaluation method of every plan that
     * matches one of the student's courses. The row hierarchy is course, type, sub-type and
     * method.
     */
    private MarksheetForOtherAndAcademicBothListModel parseMarksheetPlanToMethodModel(StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
        MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
        List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<MarksheetStudentLevelThreeModel>();
        Float attendance = 0f;
        Long noOfDaysPresent = 0l;
        Long noOfDaysAbsent = 0l;
        String height = null;
        String weight = null;
        String checkTwoName = null;
        int subTypeCounter = 0;

        AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), null, null);
        // The stored attendance percentage wins. The present percentage is used only when that is
        // null and the present percentage is non-zero. Both are rounded to two places half-up,
        // e.g. 87.456 becomes 87.46, and attendance stays 0 otherwise.
        if (attendanceSummary.getAttendancePercentage() != null) {
            attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
        } else if (attendanceSummary.getPresentPercentage() != null && attendanceSummary.getPresentPercentage().floatValue() != 0.0F) {
            attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
        }
        // Day counts default to 0 when the summary has none.
        if (attendanceSummary.getPresentRecords() != null) {
            noOfDaysPresent = attendanceSummary.getPresentRecords();
        }
        if (attendanceSummary.getAbsentRecords() != null) {
            noOfDaysAbsent = attendanceSummary.getAbsentRecords();
        }

        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        // Physical data is looked up only when the admission, student and person all exist. Height
        // and weight stay null when there is no latest record.
        if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
            PhysicalCharacteristics pCData = physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());

            if (pCData != null) {
                height = pCData.getHeight();
                weight = pCData.getWeight();
            }
        }

        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        // Period start and end stay unset when no period configuration is found for the period id.
        if (periodConfiguration != null) {
            completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
            completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
        }
        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
            completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }

        String gender = "";
        // The gender enum value is preferred, and the genderCSM value is used when it is absent.
        gender = admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null ? admission.getStudent().getPerson().getGender().toValue() : admission.getStudent().getPerson().getGenderCSM().getValue();

        completeReturn.setGender(gender);
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        // SD_WO, specialization and marksheet number are always null on this path.
        completeReturn.setSD_WO(null);
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        completeReturn.setSpecialization(null);
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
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
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    // A course only picks up plan data when both evaluation plan ids are present
                    // and equal and the course variant ids are also equal. Entries in objects that
                    // are not CourseMarksheetModel are ignored.
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) {
                        if (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                            // The type, sub-type and method lists are sorted in place before they
                            // are walked, so the printed row order follows the names rather than
                            // the order they were loaded in.
                            sortTypeLevelListByName(evaluationPlanMarksheetData); //Type List sort according to name
                            List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>();
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                sortSubTypeListByPrintName(evaluationTypeMarksheetData); //Sub-Type List sort according to name
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    // Counts sub-types across all matched courses and is never
                                    // reset. Each row therefore carries the running ordinal of its
                                    // sub-type, e.g. the second course's first sub-type gets 3 if
                                    // the first course had two.
                                    subTypeCounter = subTypeCounter + 1;
                                    sortMethodListByPrintName(evaluationSubTypeMarksheetData); //Method List sort according to name
                                    // Decides which method row of this sub-type carries the
                                    // sub-type label: half the method count, rounded half-up, so 5
                                    // methods give 3 (third row), 4 give 2, 3 give 2, 2 give 1,
                                    // and a single method gives 1 (first row). With no methods no
                                    // rows are made at all.
                                    Double methodSize = Double.valueOf(evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().size());
                                    if (methodSize > 1) {
                                        methodSize = Double.parseDouble(MathUtil.getRoundModeByCriteria(0, methodSize / 2, RoundingModeEnum.HALF_UP));
                                    } else {
                                        methodSize = 1d;
                                    }

                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

                                        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                                        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                                        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                                        // The header is taken from the first type that produces a
                                        // row and is kept unless it is still null or empty.
                                        if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                            completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                        }

                                        marksheetStudentLevelThreeModel.setSubTypeCounter(subTypeCounter);
                                        marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
                                        // The course remark is copied into both the remarks and
                                        // the plan remark.
                                        marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
                                        marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                        marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());

                                        // Each of the four levels reports "PRESENT" when it has no
                                        // absent or dash status, so consumers never see null here.
                                        if (courseMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                                        } else {
                                            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                                        }

                                        if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
                                        } else {
                                            marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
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

                                        marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                        marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                        marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                                        // Credits and obtained credits are both filled from the
                                        // course's obtained credits.
                                        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                                        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
                                        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                                        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                                        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                                        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());

                                        // Falls back to the level-one plan name when no print name
                                        // is set.
                                        marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                        // Type marks are shown only for MARK types that have no
                                        // absent or dash status. The maximum is held as text and
                                        // parsed, so a non-numeric value throws
                                        // NumberFormatException.
                                        if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                            if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                            }
                                        } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                            marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                            // For GRADE entries a dash status prints "-" and
                                            // absent prints "ABS". Any other non-empty status
                                            // leaves the grade unset. With no status the max grade
                                            // text is shown instead. The sub-type and method
                                            // blocks below follow the same rule.
                                            if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel.setTypeGrade("-");
                                                } else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                                }
                                            } else if (evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                    marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                                }
                                            }
                                        }

                                        Double d = methodSize;
                                        methodSize = methodSize - 1;
                                        // The countdown reaches zero on exactly one row per
                                        // sub-type and then goes negative, so the label is
                                        // attached at most once. The checkTwoName test also skips
                                        // it when this sub-type has the same level-two name as the
                                        // last labelled one. That name is kept across every course
                                        // of the student, not reset per course.
                                        if (methodSize == 0 && (checkTwoName == null || !evaluationSubTypeMarksheetData.getEvaluationPlanTwoName().equals(checkTwoName))) {
                                            checkTwoName = new String(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
                                            marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                            marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                        }

                                        // For MARK sub-types the name is set on every row
                                        // regardless of the countdown above. Only GRADE or untyped
                                        // sub-types depend on the single labelled row.
                                        if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                            marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                            marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                            if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                            }
                                        } else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                            if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                                } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                                }
                                            } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                    marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                                }
                                            }
                                        }

                                        marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                                        marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

                                        if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                            marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                            if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                            }
                                        } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                            marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                            // Method GRADE entries still carry effective marks
                                            // when present, so both grade and marks can appear on
                                            // one row.
                                            if (evaluationMethodMarksheetData.getEffectiveMarks() != null) {
                                                marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                            }
                                            if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel.setMethodGrade("-");
                                                } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                                }
                                            } else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                    marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                }
                                            }
                                        }
                                        sortPlanList.add(marksheetStudentLevelThreeModel);
                                    }
                                }
                            }
                            // Each course's rows are passed through mergeForConsolidated as one
                            // batch before being appended, so merging never mixes rows of
                            // different courses.
                            sortList.addAll(mergeForConsolidated(sortPlanList));

                        }
                    }
                }
            }
        }


        completeReturn.setMarksheetStudentLevelThreeModels(sortList);

        // Drops every null entry, not just the first, that the merge step may have placed in the
        // list. The rows kept stay in their order.
        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }

        return completeReturn;
    }

}
