package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BreakType;
import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.server.dao.HrLeaveTypeDAO;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HRLeaveSettingHolidayCheck;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeAttendanceSummaryModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HRLeaveSettingHolidayCheckService;
import in.oblaro.academia.server.service.StaffCalendarService;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean "employeeDailyAttendanceService".
 */
@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService {

    @Autowired
    private HrLeaveTypeDAO hrLeaveTypeDAO;

    @Autowired
    private StaffCalendarService staffCalendarService;

    @Autowired
    private CalendarHolidayService calendarHolidayService;

    @Autowired
    private CalendarService calendarService;

    @Autowired
    private HRLeaveSettingHolidayCheckService hrLeaveSettingHolidayCheckService;

    /**
     * Calculates total present, leave and other details for the employee and stores them in the summary model.
     */

    private void applyAttendanceRuleEmployeeWise(EmployeeAttendanceModel attendanceModel, Date startDate, Date endDate, Date dateParam, String attendanceBy ) {
        // The day counters are doubles because half days add 0.5.
        double totalLOP = 0.0;
        double totalCompensatoryLeave = 0.0;
        double markingTypePresents = 0.0;
        double markingTypeLeaves = 0.0;
        double markingTypeStatusCount = 0.0;
        double totalPresent = 0.00;
        double totalAbsent = 0.00;
        int totalLateArrivals = 0;
        int totalEarlyGoing = 0;
        int totalLessWorkingHours = 0;
        double totalLeaves = 0.00;
        double totalNonWD = 0.00;
        double totalHolidays = 0.00;
        double totalWorkingDays = 0.00;
        double totalExtraWorkingDays = 0.00;
        Date inTime = null;
        Date outTime = null;
        Map<String, HrLeaveType> leaveTypeAndHRLeaveTypeMap = new HashMap<>();
        // Leave types are loaded once per call and keyed by name; if two share a name, the later
        // one from findAll wins.
        List<HrLeaveType> hrLeaveTypeList = hrLeaveTypeDAO.findAll();
        if (hrLeaveTypeList != null) {
            for (HrLeaveType hrLeaveType : hrLeaveTypeList) {
                leaveTypeAndHRLeaveTypeMap.put(hrLeaveType.getLeaveType(), hrLeaveType);
            }
        }
        List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = attendanceModel.getDailyAttendanceModels();
        EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = attendanceModel.getEmployeeAttendanceSummaryModel();
        // A missing summary is created here and attached to the model at the end.
        if (employeeAttendanceSummaryModel == null ) employeeAttendanceSummaryModel = new EmployeeAttendanceSummaryModel();
        // Total days and total employees both take the raw row count, including null rows that the
        // loops skip.
        employeeAttendanceSummaryModel.setTotalDays(employeeDailyAttendanceModelList.size());
        employeeAttendanceSummaryModel.setTotalEmployee(employeeDailyAttendanceModelList.size());
        List<StaffCalendarModel> staffCalendarModelList = new ArrayList<>();
        for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
            if (employeeDailyAttendanceModel == null || employeeDailyAttendanceModel.getEmpId() == null)
                continue;
            // A row with no day name uses the day of dateParam, the same for every such row,
            // rather than its own attendance date.
            StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(),
                    employeeDailyAttendanceModel.getAttendanceDate(), employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(dateParam));
            staffCalendarModelList.add(staffCalendarModel);
        }

        // The first non-null work hours become the fallback calendar at index 0
        for (StaffCalendarModel staffModelTemp : staffCalendarModelList) {
            if (staffModelTemp != null) {
                staffCalendarModelList.set(0, staffModelTemp);
                break;
            }
        }
        for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
            if(employeeDailyAttendanceModel != null) {
                if (employeeDailyAttendanceModel.getEmpId() == null)
                    continue;
            }else {
                continue;
            }
            HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheckList = null;
            if (employeeDailyAttendanceModel.getHrLeaveTypeId() != null) {
                hrLeaveSettingHolidayCheckList = hrLeaveSettingHolidayCheckService.checkWhetherLeaveSettingExist(employeeDailyAttendanceModel.getHrLeaveTypeId());
            }
            StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(),
                    employeeDailyAttendanceModel.getAttendanceDate(), employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(dateParam));
            // A leave whose type has a holiday-check setting, on a day without work hours, gets a
            // copy of the fallback hours. That lets the day take the working-day path instead of
            // being counted as a weekly off.
            if (hrLeaveSettingHolidayCheckList != null && staffCalendarModel == null && staffCalendarModelList.get(0) != null) {
                StaffCalendarModel staffCalendarModelTemp = new StaffCalendarModel();
                // The weekday comes from the row's own day name, upper-cased to match the Weekday
                // code names.
                staffCalendarModelTemp.setWeekday(Weekday.fromCodeName(employeeDailyAttendanceModel.getDay().toUpperCase()));
                // Only non-null fields are copied; anything null on the fallback stays unset on
                // the copy.
                if (staffCalendarModelList.get(0).getStartTime() != null) {
                    staffCalendarModelTemp.setStartTime(staffCalendarModelList.get(0).getStartTime());
                }
                if (staffCalendarModelList.get(0).getEndTime() != null) {
                    staffCalendarModelTemp.setEndTime(staffCalendarModelList.get(0).getEndTime());
                }
                if (staffCalendarModelList.get(0).getLateComingAllowedTill() != null) {
                    staffCalendarModelTemp.setLateComingAllowedTill(staffCalendarModelList.get(0).getLateComingAllowedTill());
                }
                if (staffCalendarModelList.get(0).getEarlyGoingAllowedAfter() != null) {
                    staffCalendarModelTemp.setEarlyGoingAllowedAfter(staffCalendarModelList.get(0).getEarlyGoingAllowedAfter());
                }
                if (staffCalendarModelList.get(0).getTotalHours() != null) {
                    staffCalendarModelTemp.setTotalHours(staffCalendarModelList.get(0).getTotalHours());
                }
                if (staffCalendarModelList.get(0).getMinHoursOfFullDay() != null) {
                    staffCalendarModelTemp.setMinHoursOfFullDay(staffCalendarModelList.get(0).getMinHoursOfFullDay());
                }
                if (staffCalendarModelList.get(0).getMinHoursOfHalfDay() != null) {
                    staffCalendarModelTemp.setMinHoursOfHalfDay(staffCalendarModelList.get(0).getMinHoursOfHalfDay());
                }
                staffCalendarModel = staffCalendarModelTemp;
            }
            if (staffCalendarModel != null) {
                // Every day that resolves to work hours replaces index 0. The fallback used at the
                // check above is therefore the most recent resolved day, not the first.
                staffCalendarModelList.set(0, staffCalendarModel);
            }
            // The holiday lookup is skipped when the leave type has a holiday-check setting, so
            // such leave days never become holidays here.
            if (employeeDailyAttendanceModel.getEmpId() != null && staffCalendarModel != null && hrLeaveSettingHolidayCheckList == null) {
                CalendarHoliday calendarHoliday = calendarHolidayService.findByDateAndEmpId(employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate());

                if (calendarHoliday != null) {
                    employeeDailyAttendanceModel.setStatus(BreakType.HOLIDAY.getCodeValue());
                    employeeDailyAttendanceModel.setRemarks(calendarHoliday.getHolidayReason());
                    employeeDailyAttendanceModel.setIsStausEditable(false);
                    totalHolidays = totalHolidays + 1.00;
                }
            }

            // Holiday rows, including those just marked above, are kept out of working days and
            // out of every count below.
            if (staffCalendarModel != null && !BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                totalWorkingDays = totalWorkingDays + 1.00;
                if (employeeDailyAttendanceModel.getIsArrivedLate() != null) {
                    if (employeeDailyAttendanceModel.getIsArrivedLate() && employeeDailyAttendanceModel.getIsWentEarly()) {
                        employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival,Early Going");
                    } else if (employeeDailyAttendanceModel.getIsArrivedLate()) {
                        employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
                    }else{
                        employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
                    }
                }
                employeeDailyAttendanceModel.setDefaultIntime(staffCalendarModel.getStartTime());
                employeeDailyAttendanceModel.setDefaultOuttime(staffCalendarModel.getEndTime());

                // The offset is in seconds: getTimezoneOffset returns minutes, times 60. For a
                // zone at UTC+5:30 it returns -330, giving abs(-19800) = 19800. The same offset is
                // subtracted before both the full-day and half-day comparisons.
                long offSetDifference = Math.abs(staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60);
                Date totalTime = employeeDailyAttendanceModel.getTotaltime();
                if (employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                    if (employeeDailyAttendanceModel.getIntime().getTime() > employeeDailyAttendanceModel.getOuttime().getTime()) {
                        Calendar c = Calendar.getInstance();
                        c.setTime(totalTime);
                        // An in time later than the out time is treated as a shift past midnight,
                        // and the wrapped span is added to the stored total time. For in 22:30 and
                        // out 06:15: hours = 24 + 6 - 22 = 8 and minutes = 15 - 30 = -15, so 7h45m
                        // is added.
                        int hours = 24 + employeeDailyAttendanceModel.getOuttime().getHours() - employeeDailyAttendanceModel.getIntime().getHours();
                        c.add(Calendar.HOUR, hours);
                        int minutes = employeeDailyAttendanceModel.getOuttime().getMinutes() - employeeDailyAttendanceModel.getIntime().getMinutes();
                        c.add(Calendar.MINUTE, minutes);
                        totalTime = c.getTime();
                    }
                }
                EligibilityCtiteriaEnum eligibilityCtiteriaEnum = null;
                if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                    String remark = employeeDailyAttendanceModel.getRemarks();
                    // The leave type name is everything after the first hyphen in the remark, so
                    // "Leave-Casual" looks up "Casual". The text must match
                    // HrLeaveType.getLeaveType exactly or no eligibility criterion is found.
                    String employeeAttendanceRemark = remark.substring(remark.indexOf('-') + 1, remark.length());
                    HrLeaveType hrLeaveType = leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
                    if (hrLeaveType != null) {
                        eligibilityCtiteriaEnum = hrLeaveType.getEligibilityCriteria();
                    }
                }
                // A compensatory leave day counts only toward compensatory leave, never toward
                // present, absent or leave, and its status is locked.
                if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
                    totalCompensatoryLeave = totalCompensatoryLeave + 1.00;
                    employeeDailyAttendanceModel.setIsStausEditable(false);
                } else if (employeeDailyAttendanceModel.getIsUpdateByUser() == false) {
                    if (totalTime != null) {
                        // The day is present when the total time reaches the full-day minimum
                        // after the offset is removed.
                        long totalTimeDiff = this.timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;
                        if (totalTimeDiff >= 0) {
                            totalPresent = totalPresent + 1.00;
                            employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
                        } else if (this.timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay()) >= offSetDifference) {

                            // At half-day level, with a half-day-leave-availed remark, the
                            // existing status decides how the two halves split between present,
                            // absent and leave.
                            if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
                                if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
                                    totalLeaves += 0.5;
                                    totalAbsent += 0.5;
                                } else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
                                    totalPresent += 0.5;
                                    totalLeaves += 0.5;
                                } else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
                                    totalPresent += 0.5;
                                    totalLeaves += 0.5;
                                } else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
                                    totalAbsent += 0.5;
                                    totalLeaves += 0.5;
                                } else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
                                    if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
                                        totalAbsent += 0.5;
                                        totalLeaves += 0.5;
                                    } else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
                                        totalPresent += 0.5;
                                        totalLeaves += 0.5;
                                    }
                                }
                            } else if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                                if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                    totalLOP = totalLOP + 0.50;
                                } else {
                                    totalLeaves = totalLeaves + 0.50;
                                }
                            } else {
                                totalAbsent = totalAbsent + 0.50;
                            }

                            // The present half is added only when the remark is not half-day leave
                            // availed, because that case was already split above.
                            if (employeeDailyAttendanceModel.getRemarks() != null) {
                                if (!employeeDailyAttendanceModel.getRemarks().contains(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
                                    totalPresent = totalPresent + 0.50;
                                }
                            } else {
                                totalPresent = totalPresent + 0.50;
                            }
                            employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
                        } else if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
                            if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
                                totalLeaves += 0.5;
                                totalAbsent += 0.5;
                            } else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
                                totalPresent += 0.5;
                                totalLeaves += 0.5;
                            } else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
                                totalPresent += 0.5;
                                totalLeaves += 0.5;
                            } else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
                                totalAbsent += 0.5;
                                totalLeaves += 0.5;
                            } else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
                                if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
                                    totalAbsent += 0.5;
                                    totalLeaves += 0.5;
                                } else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
                                    totalPresent += 0.5;
                                    totalLeaves += 0.5;
                                }
                            }
                        }
                        else if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                            // Any status other than the two half-day leave statuses counts as a
                            // full leave day, or a full LOP day if the type's criterion is LOP.
                            if (!EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()) && !EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                                if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                    totalLOP = totalLOP + 1.00;
                                } else {
                                    totalLeaves = totalLeaves + 1.00;
                                }
                            } else {
                                if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                    totalLOP = totalLOP + 0.50;
                                } else {
                                    totalLeaves = totalLeaves + 0.50;
                                }
                                // For a half-day leave, the other half is absent when the leave
                                // was availed and present otherwise.
                                if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                                    totalAbsent = totalAbsent + 0.50;
                                } else {
                                    totalPresent = totalPresent + 0.50;
                                }
                            }
                            // The status is kept as it was.
                            employeeDailyAttendanceModel.setStatus(employeeDailyAttendanceModel.getStatus());
                        }
                        else {
                            totalAbsent = totalAbsent + 1.00;
                            employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
                        }
                    } else if (totalTime == null && (EmployeeAttendanceStatus.LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()) || EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {
                        if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                            totalLOP = totalLOP + 1.00;
                        } else {
                            totalLeaves = totalLeaves + 1.00;
                        }
                    } else if (totalTime == null && (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {
                        if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                            if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                totalLOP = totalLOP + 0.50;
                            } else {
                                totalLeaves = totalLeaves + 0.50;
                            }
                        } else if (employeeDailyAttendanceModel.getRemarks() != null && EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                            totalLeaves += 0.50;
                        } else if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                            totalAbsent = totalAbsent + 0.5;
                        }
                    } else if (totalTime == null && EmployeeAttendanceStatus.ABSENT.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                        totalAbsent = totalAbsent + 1.00;
                    }
                } else if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null) {
                    EmployeeAttendanceMarkingType employeeAttendanceMarkingType = employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType();
                    // The row's own Half Day status is checked before the marking type's status,
                    // so it always counts half present.
                    if (employeeDailyAttendanceModel.getStatus().equals(EmployeeAttendanceStatus.HALF_DAY.getCodeValue())) {
                        if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                            if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                totalLOP = totalLOP + 0.50;
                            } else {
                                totalLeaves = totalLeaves + 0.50;
                            }
                        }
                        markingTypePresents = markingTypePresents + 0.50;
                        markingTypeStatusCount = markingTypeStatusCount + 1.00;
                        employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
                    } else if (EmployeeAttendanceStatus.ABSENT.getCodeValue().equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
                        markingTypeStatusCount = markingTypeStatusCount + 1.00;
                    } else if(EmployeeAttendanceStatus.PRESENT.getCodeValue().equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
                        markingTypePresents = markingTypePresents + 1.00;
                        markingTypeStatusCount = markingTypeStatusCount + 1.00;
                    } else if (EmployeeAttendanceStatus.LEAVE.getCodeValue().equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
                        markingTypeLeaves = markingTypeLeaves + 1.00;
                        markingTypeStatusCount = markingTypeStatusCount + 1.00;
                    }
                }
                // The late, early and less-hours checks run for every working-day row, whichever
                // counting branch it took above.
                if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getIntime() != null) {
                    long inTimeDiff = this.timeDiff(employeeDailyAttendanceModel.getIntime(), staffCalendarModel.getLateComingAllowedTill());
                    if (inTimeDiff > 0) {
                        totalLateArrivals = totalLateArrivals + 1;
                        employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
                    }
                    // The flag is rewritten from the live comparison, replacing the stored value
                    // used for the label at the top of this block.
                    employeeDailyAttendanceModel.setIsArrivedLate((inTimeDiff > 0) ? true : false);
                }
                if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getOuttime() != null) {
                    long outTimeDiff = this.timeDiff(staffCalendarModel.getEarlyGoingAllowedAfter(), employeeDailyAttendanceModel.getOuttime());
                    if (outTimeDiff > 0) {
                        totalEarlyGoing = totalEarlyGoing + 1;
                        if (employeeDailyAttendanceModel.getLateArrivalEarlyGoing() != null) {
                            // Early Going is appended to any label already set, such as the Late
                            // Arrival from the line above.
                            employeeDailyAttendanceModel.setLateArrivalEarlyGoing(employeeDailyAttendanceModel.getLateArrivalEarlyGoing() + ", " + "Early Going");
                        } else {
                            employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
                        }
                    }
                    employeeDailyAttendanceModel.setIsWentEarly((outTimeDiff > 0) ? true : false);
                }
                if (employeeDailyAttendanceModel != null && totalTime != null) {
                    long totalTimeDifference = this.timeDiff(staffCalendarModel.getTotalHours(), this.timeDiff(employeeDailyAttendanceModel.getOuttime(), employeeDailyAttendanceModel.getIntime()));
                    if (totalTimeDifference > 0) {
                        totalLessWorkingHours = totalLessWorkingHours + 1;
                        employeeDailyAttendanceModel.setIsLessHours((totalTimeDifference > 0) ? true : false);

                    }
                }
            } else{
                // Every non-working day counts as a weekly off, including days that are also
                // counted as extra working.
                totalNonWD = totalNonWD + 1.00;
                Long calendarId = staffCalendarService.findCalenderIdByEmpIDAndDate(employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate());
                if(calendarId != null) {
                    // Any in time on a non-working day sets the Extra Working remark. The day
                    // counts as extra working only when both in and out times exist.
                    if(employeeDailyAttendanceModel.getIntime() != null) {
                        employeeDailyAttendanceModel.setRemarks("Extra Working");
                        if (employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                            // Copies are passed so the row's own Date objects are not handed to
                            // timeDiffNew.
                            inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
                            outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());
                            Date totalTimeInDate = null;
                            totalTimeInDate = timeDiffNew(outTime, inTime);
                            employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
                            employeeDailyAttendanceModel.setIsStausEditable(false);
                            totalExtraWorkingDays = totalExtraWorkingDays + 1.00;
                        }
                    } else if(calendarService.isWeeklyOff(calendarId, employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(dateParam))){
                        // The Weekly Off remark is not applied when the leave type has a
                        // holiday-check setting.
                        if(hrLeaveSettingHolidayCheckList == null) {
                            employeeDailyAttendanceModel.setRemarks("Weekly Off");
                        }
                        if (employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                            inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
                            outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());
                            Date totalTimeInDate = null;
                            totalTimeInDate = timeDiffNew(outTime, inTime);
                            employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
                            totalExtraWorkingDays = totalExtraWorkingDays + 1.00;
                        }
                    }
                    employeeDailyAttendanceModel.setIsStausEditable(false);
                } else if(calendarId == null && employeeDailyAttendanceModel.getStatus() != null && (employeeDailyAttendanceModel.getStatus().equalsIgnoreCase("Present") || employeeDailyAttendanceModel.getStatus().equalsIgnoreCase("Half Day") || employeeDailyAttendanceModel.getStatus().equalsIgnoreCase("Absent"))) {
                        if(employeeDailyAttendanceModel.getStatus().equals("Present") && employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                            totalExtraWorkingDays = totalExtraWorkingDays + 1.00;
                        } else if(employeeDailyAttendanceModel.getStatus().equals("Half Day") && employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                            totalExtraWorkingDays = totalExtraWorkingDays + 0.50;
                        }else if(employeeDailyAttendanceModel.getStatus().equals("Absent")){
                            totalAbsent = totalAbsent + 1.00;
                        }
                        employeeDailyAttendanceModel.setIsStausEditable(false);
                }

            }
        }
        // EmployeeWise divides by working days, with zero treated as 1. For 18 time-based presents
        // plus 2 marking-type presents over 22 working days, that is 20 * 100 / 22 ≈ 90.9. Any
        // other mode divides by the row count, which includes null rows.
        Double attendancePercentage = 0.00d;
        if("EmployeeWise".equals(attendanceBy)){
            attendancePercentage = ((totalPresent + markingTypePresents) * 100)/ ((totalWorkingDays == 0.00) ? 1.00: totalWorkingDays);
        }else{
            attendancePercentage = ((totalPresent + markingTypePresents) * 100)/ employeeDailyAttendanceModelList.size();
        }
        employeeAttendanceSummaryModel.setTotalAbsent(totalAbsent);
        employeeAttendanceSummaryModel.setMarkingTypePresents(markingTypePresents);
        employeeAttendanceSummaryModel.setMarkingTypeLeaves(markingTypeLeaves);
        employeeAttendanceSummaryModel.setTotalLOP(totalLOP);
        employeeAttendanceSummaryModel.setTotalCompensatoryLeave(totalCompensatoryLeave);
        // Extra working days are added to total present here, after the percentage has been
        // computed without them.
        employeeAttendanceSummaryModel.setTotalPresent(totalPresent + totalExtraWorkingDays);
        employeeAttendanceSummaryModel.setTotalLateArrivals(totalLateArrivals);
        employeeAttendanceSummaryModel.setTotalEarlyGoing(totalEarlyGoing);
        employeeAttendanceSummaryModel.setTotalLeaves(totalLeaves);
        employeeAttendanceSummaryModel.setTotalLessWorkingHours(totalLessWorkingHours);
        employeeAttendanceSummaryModel.setTotalHolidays(totalHolidays);
        employeeAttendanceSummaryModel.setTotalWeeklyOffs(totalNonWD);
        employeeAttendanceSummaryModel.setTotalWorkingDays(totalWorkingDays);
        employeeAttendanceSummaryModel.setMarkingTypeStatusCount(markingTypeStatusCount);
        employeeAttendanceSummaryModel.setAttendancePercentage(attendancePercentage);
        attendanceModel.setEmployeeAttendanceSummaryModel(employeeAttendanceSummaryModel);
    }
}
