package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    @Autowired
    @Qualifier("marksheetJobDetailsDAO")
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    @Autowired
    private EvaluationSequenceDAO evaluationSequenceDAO;

    @Autowired
    private CalendarUtil calendarUtil;

    @Autowired
    private GradeDAO gradeDAO;

    // Fills the total marks for grade-based plan-level marksheet templates.
    private void getTotalMarksForAUS(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn, String templateCode) {
        // The checks are case-insensitive and independent. They look only at the first course
        // model, so at least one course model must be present. Results are set only when that
        // first course is grade-based ("G").
        if (templateCode.equalsIgnoreCase("ASHOKA_IX_TO_X_PLAN_LEVEL_MARKSHEET") && studentMarksheetModel.getCourseMarksheetModels().get(0).getMarksOrGrade().equalsIgnoreCase("G")) {
            completeReturn.setPeriodMarkObtainedFrom(evaluationSequenceDAO.findAllMethodSumByPlanId(studentMarksheetModel.getCourseMarksheetModels().get(0).getEvaluationPlanId()));
        }
        if (templateCode.equalsIgnoreCase("ASHOKA_VIII_PLAN_LEVEL_MARKSHEET") && studentMarksheetModel.getCourseMarksheetModels().get(0).getMarksOrGrade().equalsIgnoreCase("G")) {
            completeReturn.setPeriodMarkObtainedFrom(evaluationSequenceDAO.findAllMethodSumByPlanId(Long.valueOf(10)));
        }
        if (templateCode.equalsIgnoreCase("ASHOKA_I_TO_V_PLAN_LEVEL_MARKSHEET") && studentMarksheetModel.getCourseMarksheetModels().get(0).getMarksOrGrade().equalsIgnoreCase("G")) {
            // The total comes from the upper range bound of the first grade the DAO returns for
            // the first course's grade type.
            completeReturn.setProgramMarksObtained((double) gradeDAO.findAllByGradeType(studentMarksheetModel.getCourseMarksheetModels().get(0).getCourseGradeType()).get(0).getGradeRangeTo());
        }
    }

    /**
     * Fills attendance, present, absent and working-day figures in one of three modes: yearly,
     * RDPS (to the end of the matching term) or per term. The attendance summary returned by the
     * service is used without a null check.
     */
    private void setAttendanceForPlanLevelMarksheet(StudentMarksheetModel studentMarksheetModel, boolean isYearlyAttendance, MarksheetForOtherAndAcademicBothListModel completeReturn, ProgramBatchPeriodConfiguration periodConfiguration, Boolean isRDPS) {
        AttendanceSummary attendanceSummary = null;
        Float attendance = 0.0f;
        Long noOfDaysPresent = 0L;
        Long noOfDaysAbsent = 0L;
        Long noOfWorkingDays = 0L;
        // The attendance percentage is filled only in the yearly case. Both other paths leave it
        // at 0. The yearly path also leaves the working-day count at 0.
        if (isYearlyAttendance) {
            attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), null, null);
            if (attendanceSummary.getAttendancePercentage() != null) {
                // The value is rounded to two decimals, half up, and parsed back from text, so
                // 87.456 becomes 87.46.
                attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
            } else {
                // The present percentage is a fallback used only when the attendance percentage is
                // null. A zero present percentage leaves attendance at 0.
                if (attendanceSummary.getPresentPercentage() != null && attendanceSummary.getPresentPercentage().floatValue() != 0.0f) {
                    attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
                }
            }
            if (attendanceSummary.getPresentRecords() != null) {
                noOfDaysPresent = attendanceSummary.getPresentRecords();
            }
            if (attendanceSummary.getAbsentRecords() != null) {
                noOfDaysAbsent = attendanceSummary.getAbsentRecords();
            }
        } else {
            if (isRDPS) {
                // Attendance from the start of the period up to the end of the matching term
                for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {
                    // Print names are compared case-sensitively. If no term matches, the counts
                    // stay zero. If several match, the last one wins. The count runs from the
                    // period start, not from the term start.
                    if (periodTermDefinition.getPrintName().equals(completeReturn.getTypePrintNameForAttendance())) {
                        attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(), periodTermDefinition.getEndDate());
                        if (attendanceSummary.getPresentRecords() != null) {
                            noOfDaysPresent = attendanceSummary.getPresentRecords();
                        }
                        if (attendanceSummary.getAbsentRecords() != null) {
                            noOfDaysAbsent = attendanceSummary.getAbsentRecords();
                        }
                        // This requires the batch and its calendar to be set on the period
                        // configuration.
                        noOfWorkingDays = Long.valueOf(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodConfiguration.getProgramPeriodStart(), periodTermDefinition.getEndDate()).size());
                    }
                }
            } else {
                // Per-term figures for terms one to three, then the totals for the whole period
                if (periodConfiguration != null && periodConfiguration.getPeriodTermDefinitions() != null) {
                    for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {
                        // Only sequences 1, 2 and 3 are read, and any other term is skipped. Each
                        // term makes its own attendance query and two calendar queries.
                        if (periodTermDefinition.getSequence().equals(1)) {
                            attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate());
                            if (attendanceSummary.getPresentRecords() != null) {
                                noOfDaysPresent = attendanceSummary.getPresentRecords();
                            }
                            if (attendanceSummary.getAbsentRecords() != null) {
                                noOfDaysAbsent = attendanceSummary.getAbsentRecords();
                            }

                            // The working-day count runs from the program period start to this
                            // term's end, so it is cumulative: term two's figure includes term
                            // one's days. The next line counts only this term's own days.
                            noOfWorkingDays = Long.valueOf(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodConfiguration.getProgramPeriodStart(), periodTermDefinition.getEndDate()).size());
                            Long currentNoOfWorkingDays = Long.valueOf(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate()).size());
                            completeReturn.setTermOnePresentDays(noOfDaysPresent);
                            completeReturn.setTermOneWorkingDays(noOfWorkingDays);
                            completeReturn.setCurrentTermOneWorkingDays(currentNoOfWorkingDays);
                        } else {
                            if (periodTermDefinition.getSequence().equals(2)) {
                                attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate());
                                if (attendanceSummary.getPresentRecords() != null) {
                                    noOfDaysPresent = attendanceSummary.getPresentRecords();
                                }
                                if (attendanceSummary.getAbsentRecords() != null) {
                                    noOfDaysAbsent = attendanceSummary.getAbsentRecords();
                                }
                                noOfWorkingDays = Long.valueOf(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodConfiguration.getProgramPeriodStart(), periodTermDefinition.getEndDate()).size());
                                Long currentNoOfWorkingDays = Long.valueOf(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate()).size());
                                completeReturn.setTermTwoPresentDays(noOfDaysPresent);
                                completeReturn.setTermTwoWorkingDays(noOfWorkingDays);
                                completeReturn.setCurrentTermTwoWorkingDays(currentNoOfWorkingDays);
                            } else {
                                if (periodTermDefinition.getSequence().equals(3)) {
                                    attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate());
                                    if (attendanceSummary.getPresentRecords() != null) {
                                        noOfDaysPresent = attendanceSummary.getPresentRecords();
                                    }
                                    if (attendanceSummary.getAbsentRecords() != null) {
                                        noOfDaysAbsent = attendanceSummary.getAbsentRecords();
                                    }
                                    noOfWorkingDays = Long.valueOf(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodConfiguration.getProgramPeriodStart(), periodTermDefinition.getEndDate()).size());
                                    Long currentNoOfWorkingDays = Long.valueOf(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate()).size());
                                    completeReturn.setTermThreePresentDays(noOfDaysPresent);
                                    completeReturn.setTermThreeWorkingDays(noOfWorkingDays);
                                    completeReturn.setCurrentTermThreeWorkingDays(currentNoOfWorkingDays);
                                }
                            }
                        }
                    }
                }
                // This runs after the term loop, so the period totals overwrite whatever the last
                // matched term left in the counters. The per-term figures have already been copied
                // into completeReturn, so they are kept.
                attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), null, null);
                if (attendanceSummary.getPresentRecords() != null) {
                    noOfDaysPresent = attendanceSummary.getPresentRecords();
                }
                if (attendanceSummary.getAbsentRecords() != null) {
                    noOfDaysAbsent = attendanceSummary.getAbsentRecords();
                }
                // Outside RDPS, whole-period working days are taken as present plus absent records
                // rather than counted from the calendar. For example, 180 present and 12 absent
                // give 192, and days with no record are not counted.
                noOfWorkingDays = (noOfDaysPresent + noOfDaysAbsent);
            }
        }
        // These four fields are always written, so any earlier values on completeReturn are
        // replaced, with zeros if nothing was found.
        completeReturn.setAttendance(attendance);
        completeReturn.setNoOfDaysPresent(noOfDaysPresent);
        completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
        completeReturn.setNoOfWorkingDays(noOfWorkingDays);
    }

    /**
     * This is a read-only transaction that joins the caller's transaction if one exists.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksheetJobDetailsModel> findAllMarksheetJobDetailsByAdmissionId(Long admissionId, Long studentId) {
        return marksheetJobDetailsDAO.findAllMarksheetJobDetailsByAdmissionId(admissionId, studentId);
    }
}
