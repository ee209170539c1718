package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.EmployeeAttendanceReportModel;
import in.oblaro.academia.common.wsentity.EmployeeTimeSheetDetailsReport;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeAttendanceSummaryModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.StaffCalendarService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.DateUtil;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds attendance exports in Excel format for one employee over a date range, or for many
 * employees on one date. The bean is registered as "employeeDailyAttendanceService", so lookups by
 * name must use that name, not the class name.
 */
@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService {

    private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Autowired
    private StaffService staffService;

    @Autowired
    private StaffCalendarService staffCalendarService;

    /**
     * Builds the employee-wise timesheet workbook. The employee's details, the daily rows, the
     * summary totals and the summed total and overtime hours are all placed into the report
     * parameters before the template is filled.
     */
    @Override
    @Transactional(
            readOnly = false,
            propagation = Propagation.REQUIRED)
    public byte[] generateEmpAttendanceExcel(ExportDocumentData exportDocumentData) {
        Long employeeId = null;
        Date startDate = null;
        Date endDate = null;
        String arrival = null;
        // Each parameter is read only when it is present and not an empty string. Anything missing
        // stays null and reaches the query as null.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("employeeId") != null && !exportDocumentData.getReportParams().get("employeeId").equals("")) {
                // The value is turned into a String before parsing, so both a number and a numeric
                // string are accepted. A non-numeric value throws NumberFormatException. When the
                // key is absent, employeeId stays null and is still passed to findById.
                employeeId = Long.parseLong(exportDocumentData.getReportParams().get("employeeId") + "");
            }
            if (exportDocumentData.getReportParams().get("startDate") != null && !exportDocumentData.getReportParams().get("startDate").equals("")) {
                startDate = DateUtil.parseDate((String) exportDocumentData.getReportParams().get("startDate"));

            }
            if (exportDocumentData.getReportParams().get("endDate") != null && !exportDocumentData.getReportParams().get("endDate").equals("")) {
                endDate = DateUtil.parseDate((String) exportDocumentData.getReportParams().get("endDate"));
            }
            if (exportDocumentData.getReportParams().get("arrival") != null && !exportDocumentData.getReportParams().get("arrival").equals("")) {
                arrival = (String) exportDocumentData.getReportParams().get("arrival");
            }

        }
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        EmployeeTimeSheetDetailsReport employeeTimeSheetDetailsReport = new EmployeeTimeSheetDetailsReport();
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        Staff staff = staffService.findById(employeeId);
        Person person = staff.getPerson();
        employeeTimeSheetDetailsReport.setEmpId(staff.getId());
        employeeTimeSheetDetailsReport.setCode(staff.getCode());
        employeeTimeSheetDetailsReport.setDepartment(staff.getDepartment().getDeptName());
        employeeTimeSheetDetailsReport.setEmailId(staff.getEmailId());
        employeeTimeSheetDetailsReport.setPrintName(staff.getPrintName());

        // A stored photo path is resolved under the configured image directory. A person without
        // one gets the bundled default avatar.
        if (person.getPhotoUrl() != null) {
            employeeTimeSheetDetailsReport.setPhotoUrl(imageDir + person.getPhotoUrl());
        } else {
            employeeTimeSheetDetailsReport.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
                    + "avatar1" + ".png");
        }
        // "EmployeeWise" filters by one employee and a date range. The department, group and
        // single-date filters are passed as null.
        EmployeeAttendanceModel employeeAttendanceModel = findEmployeeDailyAttendanceList(academyLocationId, "EmployeeWise", employeeId, startDate, endDate,
                null, null, null, arrival);
        if (employeeAttendanceModel != null) {
            List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = employeeAttendanceModel.getDailyAttendanceModels();
            List<EmployeeAttendanceReportModel> emploAttendanceReportModels = new ArrayList<EmployeeAttendanceReportModel>(employeeDailyAttendanceModelList.size());
            for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
                EmployeeAttendanceReportModel employeeAttendanceReportModel = mapper.map(employeeDailyAttendanceModel, EmployeeAttendanceReportModel.class);

                // Unless it is a holiday, the status shown is the value of the attendance marking type
                if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null && !employeeAttendanceReportModel.getStatus().equals("Holiday")) {
                    employeeAttendanceReportModel.setStatus(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType().getValue());
                }

                // The stored total time is rebuilt through getLocalTime, so that only its hour and
                // minute within a day are kept before display and summing.
                Date totalTime = employeeDailyAttendanceModel.getTotaltime();
                Date overTime = employeeDailyAttendanceModel.getOvertime();
                if (totalTime != null) {
                    totalTime = getLocalTime(employeeDailyAttendanceModel.getTotaltime().getTime());
                    employeeAttendanceReportModel.setTotaltime(totalTime);
                    // The deprecated getHours and getMinutes read the Date in the default time
                    // zone, matching the zone getLocalTime parsed in.
                    employeeAttendanceReportModel.setTotalTimeStr(String.format("%02d", totalTime.getHours()) + ":"
                            + String.format("%02d", totalTime.getMinutes()));
                    if (overTime != null) {
                        // The weekday name comes from the attendance record when it is present.
                        // Otherwise it is derived from the attendance date.
                        StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(
                                employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
                                employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));

                        // Overtime is the time beyond the staff calendar's total hours; it is set only when positive
                        long offSetDifference = Math.abs(staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60);
                        // This value is later multiplied by 1000 to build a Date, so it is handled
                        // as seconds despite its name.
                        long overTimeMillis = (timeDiff(totalTime, staffCalendarModel.getTotalHours()) - offSetDifference);
                        if (overTimeMillis < 0) {
                            overTimeMillis = 86400000L + overTimeMillis;
                        }
                        if (overTimeMillis > 0) {
                            // When the computed difference is not positive, this is skipped, and
                            // the overtime left on the report model is whatever the mapper
                            // produced.
                            employeeAttendanceReportModel.setOvertime(new Date(overTimeMillis * 1000));
                        }
                        employeeAttendanceReportModel.setOverTimeStr(String.format("%02d", employeeAttendanceReportModel.getOvertime().getHours()) + ":"
                                + String.format("%02d", employeeAttendanceReportModel.getOvertime().getMinutes()));
                    }
                }
                emploAttendanceReportModels.add(employeeAttendanceReportModel);
            }
            EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = employeeAttendanceModel.getEmployeeAttendanceSummaryModel();
            try {
                // Commons BeanUtils takes the destination first. Every property the summary shares
                // by name with the report overwrites the value set above from the staff record. If
                // copying fails, the error is only logged, and the summary totals put into
                // reportParams below stay at the report's defaults.
                BeanUtils.copyProperties(employeeTimeSheetDetailsReport, employeeAttendanceSummaryModel);
            } catch (IllegalAccessException | InvocationTargetException e) {
                ERRORDETAILSERVICELOGS.error(e);
            }
            employeeTimeSheetDetailsReport.setEmployeeAttendanceReportModel(emploAttendanceReportModels);
        }
        // reportParams is the same map that was read above, so these entries are added alongside
        // the incoming filter values.
        reportParams.put("printName", employeeTimeSheetDetailsReport.getPrintName());
        reportParams.put("designation", employeeTimeSheetDetailsReport.getDesignation());
        reportParams.put("emailId", employeeTimeSheetDetailsReport.getEmailId());
        reportParams.put("department", employeeTimeSheetDetailsReport.getDepartment());
        reportParams.put("employeeAttendanceModel", employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel());
        reportParams.put("totalEmployee", employeeTimeSheetDetailsReport.getTotalEmployee());
        reportParams.put("totalPresent", employeeTimeSheetDetailsReport.getTotalPresent());
        reportParams.put("totalAbsent", employeeTimeSheetDetailsReport.getTotalAbsent());
        reportParams.put("totalLeaves", employeeTimeSheetDetailsReport.getTotalLeaves());
        reportParams.put("totalLateArrivals", employeeTimeSheetDetailsReport.getTotalLateArrivals());
        reportParams.put("totalEarlyGoing", employeeTimeSheetDetailsReport.getTotalEarlyGoing());
        reportParams.put("totalLessWorkingHours", employeeTimeSheetDetailsReport.getTotalLessWorkingHours());
        reportParams.put("presentPercentage", employeeTimeSheetDetailsReport.getPresentPercentage());
        reportParams.put("absentPercentage", employeeTimeSheetDetailsReport.getAbsentPercentage());
        reportParams.put("totalDays", employeeTimeSheetDetailsReport.getTotalDays());
        reportParams.put("totalHolidays", employeeTimeSheetDetailsReport.getTotalHolidays());
        reportParams.put("totalWeeklyOffs", employeeTimeSheetDetailsReport.getTotalWeeklyOffs());
        reportParams.put("attendancePercentage", employeeTimeSheetDetailsReport.getAttendancePercentage());

        // To calculate total TimeSpent and TotalOverTime by employee and set Values in the Excel Sheet
        if (employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel() != null
                && employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel().size() > 0) {
            List<EmployeeAttendanceReportModel> employeeAttendanceReportModels = employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel();
            // These totals read the per-day Dates built above with getLocalTime, so each day
            // contributes less than 24 hours.
            int totalHours = 0;
            int totalMins = 0;
            int OverTimeHours = 0;
            int OverTimeMins = 0;
            for (EmployeeAttendanceReportModel employeeAttendanceReportModel : employeeAttendanceReportModels) {
                Date totalTime = employeeAttendanceReportModel.getTotaltime();
                Date OverTime = employeeAttendanceReportModel.getOvertime();
                if (totalTime != null) {
                    totalHours = totalHours + totalTime.getHours();
                    totalMins = totalMins + totalTime.getMinutes();
                }
                if (OverTime != null) {
                    OverTimeHours += OverTime.getHours();
                    OverTimeMins += OverTime.getMinutes();
                }

            }
            // Hours and minutes are summed separately, and the excess minutes are carried into
            // hours. For example, 07:45 + 08:30 gives 15 h 75 min, which becomes 16:15. Hours are
            // not capped at 24, so the hour part can print with more than two digits.
            if (totalMins >= 60) {
                totalHours += totalMins / 60;
                totalMins = totalMins % 60;
            }
            if (OverTimeMins >= 60) {
                OverTimeHours += OverTimeMins / 60;
                OverTimeMins = OverTimeMins % 60;
            }
            employeeTimeSheetDetailsReport.setSumOfTotaltime(String.format("%02d", totalHours) + ":" + String.format("%02d", totalMins));
            employeeTimeSheetDetailsReport.setTotalOverTime(String.format("%02d", OverTimeHours) + ":" + String.format("%02d", OverTimeMins));
            reportParams.put("sumOfTotaltime", employeeTimeSheetDetailsReport.getSumOfTotaltime());
            reportParams.put("totalOverTime", employeeTimeSheetDetailsReport.getTotalOverTime());

        }
        exportDocumentData.setReportParams(reportParams);
        List<EmployeeTimeSheetDetailsReport> temp = new ArrayList<EmployeeTimeSheetDetailsReport>();
        temp.add(employeeTimeSheetDetailsReport);
        // The template is filled from a single-element list holding the one report bean.
        return reportTemplateService.generateXcelReport(exportDocumentData, temp, null);
    }

    /**
     * Builds the date-wise attendance workbook for the loggedIn academy location. It uses the same
     * row mapping and summing as the employee-wise export, and also adds the requested date to the
     * report parameters.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public byte[] generateDateWiseEmpAttendanceReport(ExportDocumentData exportDocumentData) {
        Long departmentId = null;
        Long userGroup = null;
        Date date = null;
        String arrival = null;
        Long attendanceBy = null;
        Date startDate = null;
        Date endDate = null;
        Long employeeId = null;
        Map<String, Object> paramsMap = exportDocumentData.getReportParams();
        if (paramsMap != null) {
            if (paramsMap.get("attendanceBy") != null) {
                // attendanceBy must arrive as an Integer. Any other boxed type throws
                // ClassCastException.
                attendanceBy = Long.valueOf(((Integer) paramsMap.get("attendanceBy")).intValue());
            }
            if (paramsMap.get("employeeId") != null && StringUtils.isNotBlank(paramsMap.get("employeeId").toString())) {
                // Unlike the employee-wise export, the employee id here must be an Integer, not a
                // numeric string.
                employeeId = Long.valueOf((Integer) paramsMap.get("employeeId"));
            }
            if (exportDocumentData.getReportParams().get("startDate") != null && !exportDocumentData.getReportParams().get("startDate").equals("")) {
                startDate = DateUtil.parseDate((String) paramsMap.get("startDate"));

            }
            if (exportDocumentData.getReportParams().get("endDate") != null && !exportDocumentData.getReportParams().get("endDate").equals("")) {
                endDate = DateUtil.parseDate((String) paramsMap.get("endDate"));
            }
            if (paramsMap.get("departmentId") != null && !paramsMap.get("departmentId").toString().isEmpty()) {
                // Casting the Object to int first casts it to Integer and then unboxes it, so a
                // String or Long value throws ClassCastException.
                departmentId = (long) (int) paramsMap.get("departmentId");
            }
            if (paramsMap.get("userGroup") != null && !paramsMap.get("userGroup").toString().isEmpty()) {
                userGroup = (long) (int) paramsMap.get("userGroup");
            }
            if (exportDocumentData.getReportParams().get("date") != null && !exportDocumentData.getReportParams().get("date").equals("")) {
                date = DateUtil.parseDate((String) paramsMap.get("date"));
            }
            if (paramsMap.get("arrival") != null && !paramsMap.get("arrival").toString().isEmpty()) {
                arrival = (String) paramsMap.get("arrival");
            }
        }
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        EmployeeTimeSheetDetailsReport employeeTimeSheetDetailsReport = new EmployeeTimeSheetDetailsReport();
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // "DateWise" filters by department, user group, a single date and arrival. The employee
        // and range arguments are passed as null.
        EmployeeAttendanceModel employeeAttendanceModel = findEmployeeDailyAttendanceList(academyLocationId, "DateWise", null, null, null, departmentId,
                userGroup, date, arrival);
        if (employeeAttendanceModel != null) {
            List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = employeeAttendanceModel.getDailyAttendanceModels();
            List<EmployeeAttendanceReportModel> emploAttendanceReportModels = new ArrayList<EmployeeAttendanceReportModel>(employeeDailyAttendanceModelList.size());
            for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
                EmployeeAttendanceReportModel employeeAttendanceReportModel = mapper.map(employeeDailyAttendanceModel, EmployeeAttendanceReportModel.class);
                if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null && !employeeAttendanceReportModel.getStatus().equals("Holiday")) {
                    employeeAttendanceReportModel.setStatus(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType().getValue());
                }

                Date totalTime = employeeDailyAttendanceModel.getTotaltime();
                Date overTime = employeeDailyAttendanceModel.getOvertime();
                if (totalTime != null) {
                    totalTime = getLocalTime(employeeDailyAttendanceModel.getTotaltime().getTime());
                    employeeAttendanceReportModel.setTotaltime(totalTime);
                    employeeAttendanceReportModel.setTotalTimeStr(String.format("%02d", totalTime.getHours()) + ":"
                            + String.format("%02d", totalTime.getMinutes()));
                    if (overTime != null) {
                        StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(
                                employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
                                employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));

                        // Overtime is the time beyond the staff calendar's total hours; it is set only when positive
                        long offSetDifference = Math.abs(staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60);
                        long overTimeMillis = (timeDiff(totalTime, staffCalendarModel.getTotalHours()) - offSetDifference);
                        if (overTimeMillis < 0) {
                            overTimeMillis = 86400000L + overTimeMillis;
                        }
                        if (overTimeMillis > 0) {
                            employeeAttendanceReportModel.setOvertime(new Date(overTimeMillis * 1000));
                        }
                        employeeAttendanceReportModel.setOverTimeStr(String.format("%02d", employeeAttendanceReportModel.getOvertime().getHours()) + ":"
                                + String.format("%02d", employeeAttendanceReportModel.getOvertime().getMinutes()));
                    }
                }
                emploAttendanceReportModels.add(employeeAttendanceReportModel);
            }
            EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = employeeAttendanceModel.getEmployeeAttendanceSummaryModel();
            try {
                BeanUtils.copyProperties(employeeTimeSheetDetailsReport, employeeAttendanceSummaryModel);
            } catch (IllegalAccessException | InvocationTargetException e) {
                ERRORDETAILSERVICELOGS.error(e);
            }
            employeeTimeSheetDetailsReport.setEmployeeAttendanceReportModel(emploAttendanceReportModels);
        }
        // A null date here is passed to the template unchanged when no date filter was given.
        employeeTimeSheetDetailsReport.setDate(date);
        reportParams.put("employeeAttendanceModel", employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel());
        reportParams.put("totalEmployee", employeeTimeSheetDetailsReport.getTotalEmployee());
        reportParams.put("totalPresent", employeeTimeSheetDetailsReport.getTotalPresent());
        reportParams.put("totalAbsent", employeeTimeSheetDetailsReport.getTotalAbsent());
        reportParams.put("totalLeaves", employeeTimeSheetDetailsReport.getTotalLeaves());
        reportParams.put("totalLateArrivals", employeeTimeSheetDetailsReport.getTotalLateArrivals());
        reportParams.put("totalEarlyGoing", employeeTimeSheetDetailsReport.getTotalEarlyGoing());
        reportParams.put("totalLessWorkingHours", employeeTimeSheetDetailsReport.getTotalLessWorkingHours());
        reportParams.put("presentPercentage", employeeTimeSheetDetailsReport.getPresentPercentage());
        reportParams.put("absentPercentage", employeeTimeSheetDetailsReport.getAbsentPercentage());
        reportParams.put("totalDays", employeeTimeSheetDetailsReport.getTotalDays());
        reportParams.put("totalHolidays", employeeTimeSheetDetailsReport.getTotalHolidays());
        reportParams.put("totalWeeklyOffs", employeeTimeSheetDetailsReport.getTotalWeeklyOffs());
        reportParams.put("attendancePercentage", employeeTimeSheetDetailsReport.getAttendancePercentage());
        reportParams.put("date", employeeTimeSheetDetailsReport.getDate());

        // To calculate total TimeSpent and TotalOverTime for date wise by employee and set Values in the Excel Sheet
        if (employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel() != null
                && employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel().size() > 0) {
            List<EmployeeAttendanceReportModel> employeeAttendanceReportModels = employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel();
            int totalHours = 0;
            int totalMins = 0;
            int OverTimeHours = 0;
            int OverTimeMins = 0;
            for (EmployeeAttendanceReportModel employeeAttendanceReportModel : employeeAttendanceReportModels) {
                Date totalTime = employeeAttendanceReportModel.getTotaltime();
                Date OverTime = employeeAttendanceReportModel.getOvertime();
                if (totalTime != null) {
                    totalHours = totalHours + totalTime.getHours();
                    totalMins = totalMins + totalTime.getMinutes();
                }
                if (OverTime != null) {
                    OverTimeHours += OverTime.getHours();
                    OverTimeMins += OverTime.getMinutes();
                }

            }
            if (totalMins >= 60) {
                totalHours += totalMins / 60;
                totalMins = totalMins % 60;
            }
            if (OverTimeMins >= 60) {
                OverTimeHours += OverTimeMins / 60;
                OverTimeMins = OverTimeMins % 60;
            }
            employeeTimeSheetDetailsReport.setSumOfTotaltime(String.format("%02d", totalHours) + ":" + String.format("%02d", totalMins));
            employeeTimeSheetDetailsReport.setTotalOverTime(String.format("%02d", OverTimeHours) + ":" + String.format("%02d", OverTimeMins));
            reportParams.put("sumOfTotaltime", employeeTimeSheetDetailsReport.getSumOfTotaltime());
            reportParams.put("totalOverTime", employeeTimeSheetDetailsReport.getTotalOverTime());

        }
        exportDocumentData.setReportParams(reportParams);
        List<EmployeeTimeSheetDetailsReport> temp = new ArrayList<EmployeeTimeSheetDetailsReport>();
        temp.add(employeeTimeSheetDetailsReport);
        return reportTemplateService.generateXcelReport(exportDocumentData, temp, null);

    }

    /**
     * Turns a duration in milliseconds into a Date on the epoch day, in the default time zone,
     * that carries only its hours and minutes. Whole days and seconds are dropped. For example,
     * 9,000,000 ms becomes "02:30", and 90,000,000 ms (25 hours) wraps to "01:00". Returns null if
     * parsing fails; the error is only logged.
     */
    public Date getLocalTime(long time) {
        Date localTime = null;

        // A new formatter is built on each call rather than shared. HH is the 24-hour field, so
        // "13:05" parses as 13 hours and 5 minutes.
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.US);

        // Minutes are taken modulo 60 and hours modulo 24, so the formatted string always fits the
        // "HH:mm" pattern.
        long diffMinutes = time / (60 * 1000) % 60;
        long diffHours = time / (60 * 60 * 1000) % 24;
        String timeStr = String.format("%02d", diffHours) + ":" + String.format("%02d", diffMinutes);
        try {
            localTime = outputFormat.parse(timeStr);
        } catch (ParseException e) {
            ERRORDETAILSERVICELOGS.error(e);
        }
        return localTime;

    }

}
