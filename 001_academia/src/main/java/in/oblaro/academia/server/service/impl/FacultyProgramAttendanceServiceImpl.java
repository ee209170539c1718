/*
 * Records staff attendance and derives leave reports, pending-day counts and attendance summaries
 * from it. Complete-day and multi-session saves write FacultyProgramAttendance rows. For each
 * saved row that is ABSENT or LEAVE, they also create a LeaveReport under the "faculty" user group
 * with the "Unauthorized Absence" leave status. bulkUpdate changes statuses later and creates or
 * deletes matching leave reports as records move into or out of ABSENT and LEAVE. The
 * pending-attendance queries take working days from CalendarUtil for a staff calendar, remove the
 * dates that already have records, and page the result through GridData. The summary queries read
 * the faculty's attendance type from the primary academy location and then either count daily
 * records or group course coverage sessions by course or by topic.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.FacultyProgramAttendanceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.dao.LeaveStatusDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;
import in.oblaro.academia.server.entity.FacultyProgramAttendance;
import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.TopicSummary;
import in.oblaro.academia.server.service.FacultyProgramAttendanceService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("facultyProgramAttendanceService") public class FacultyProgramAttendanceServiceImpl
        extends GenericServiceImpl<FacultyProgramAttendance> implements FacultyProgramAttendanceService {
    /**
     * Used only by convertDate, to log a failed date parse.
     */
    private static final Logger logger = LogManager.getLogger(FacultyProgramAttendanceServiceImpl.class);

    /**
     * Selected by bean name. It is the DAO returned by getBaseDAO and the one every attendance
     * read and write in this class goes through.
     */
    @Autowired @Qualifier("facultyProgramAttendanceDAO") private FacultyProgramAttendanceDAO facultyProgramAttendanceDAO;
    /**
     * Supplies the group list that getUserGroup searches by name.
     */
    @Autowired private UserGroupDAO userGroupDAO;
    @Autowired private LeaveStatusDAO leaveStatusDAO;
    @Autowired private LeaveReportDAO leaveReportDAO;
    @Autowired private StaffDAO staffDAO;
    @Autowired private CourseCoveragePlanDAO courseCoveragePlanDAO;
    /**
     * Gives the working days of a staff calendar between two dates. The pending-attendance methods
     * subtract dates that have records from this list.
     */
    @Autowired private CalendarUtil calendarUtil;

    FacultyProgramAttendanceServiceImpl() {
    }

    /**
     * Hands the attendance DAO to GenericServiceImpl as the base DAO for the
     * FacultyProgramAttendance entity.
     */
    @Override public GenericDAO<FacultyProgramAttendance, Long> getBaseDAO() {
        return facultyProgramAttendanceDAO;
    }

    /**
     * Method : saveFacultyCompleteDayAttendance : Used for saving faculty attendance in
     * Faculty Program Attendance and Leave Report.
     */
    // Save Faculty attendance against complete day, In case of absent or leave a leave
    // report is generated against Unauthorized Absence.
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String saveFacultyCompleteDayAttendance(List<FacultyProgramAttendance> facultyProgramAttendanceList) {

        // The first record serves as the template for the date and academy location of the whole
        // batch. The list must be non-empty, or get(0) throws IndexOutOfBoundsException.
        FacultyProgramAttendance facultyProgramAttendanceTemp = facultyProgramAttendanceList.get(0);
        for (FacultyProgramAttendance facultyProgramAttendance : facultyProgramAttendanceList) {
            // Each record is passed to update, not create. The multi-session save, by contrast,
            // calls create.
            facultyProgramAttendanceDAO.update(facultyProgramAttendance);

        }
        // A group named faculty must be among the groups returned by findAllExceptAdmin, because
        // its id is read directly below.
        UsersGroup usersGroup = getUserGroup("faculty");
        // Looked up once and shared by every leave report created in this call.
        LeaveStatus leaveStatus = leaveStatusDAO.findDefaultLeaveStatus("Unauthorized Absence");
        // Existing leave reports for the template's date, academy location and the faculty group
        // are fetched so they can be removed. This assumes all records in the list share that date
        // and location.
        List<LeaveReport> leaves = leaveReportDAO
                .findBySectionAndDate(null, facultyProgramAttendanceTemp.getDateOfAttendance(), null, null,
                        facultyProgramAttendanceTemp.getAcademyLocation().getId(), usersGroup.getId());
        // Removing before recreating means saving the same day again replaces its reports instead
        // of adding a second set.
        for (LeaveReport leave : leaves) {
            leaveReportDAO.delete(leave);
        }
        for (FacultyProgramAttendance facultyProgramAttendance : facultyProgramAttendanceList) {
            // Statuses are compared by code name. Only ABSENT and LEAVE produce a report, and null
            // elements are skipped in this pass.
            if (facultyProgramAttendance != null && (facultyProgramAttendance.getAttendanceStatus().getCodeName()
                    .equals(AttendanceStatus.ABSENT.getCodeName()) || facultyProgramAttendance.getAttendanceStatus()
                    .getCodeName().equals(AttendanceStatus.LEAVE.getCodeName()))) {
                // Copies the same optional fields as prepareLeaveReport and adds the leave status,
                // which that helper leaves unset.
                LeaveReport leaveReport = new LeaveReport();
                if (facultyProgramAttendance.getDateOfAttendance() != null) {
                    leaveReport.setDateOfAbsence(facultyProgramAttendance.getDateOfAttendance());
                }
                if (facultyProgramAttendance.getAttendanceType() != null) {
                    leaveReport.setAttendanceType(facultyProgramAttendance.getAttendanceType());
                }
                if (facultyProgramAttendance.getFromTime() != null) {
                    leaveReport.setFromTime(facultyProgramAttendance.getFromTime());
                }
                if (facultyProgramAttendance.getToTime() != null) {
                    leaveReport.setToTime(facultyProgramAttendance.getToTime());
                }
                leaveReport.setLeaveStatus(leaveStatus);
                leaveReport.setUser(facultyProgramAttendance.getFaculty());
                leaveReport.setUsersGroup(usersGroup);
                leaveReport.setAcademyLocation(facultyProgramAttendance.getAcademyLocation());
                leaveReportDAO.create(leaveReport);
            }
        }
        // No other result is returned. Failures surface as exceptions from the DAOs instead.
        return "SUCCESS";
    }

    /**
     * Method : getUserGroup : Used for finding a users group by its name
     */
    private UsersGroup getUserGroup(String groupType) {

        // Scans the groups returned by findAllExceptAdmin, so a group missing from that list is
        // never found here.
        List<UsersGroup> userGroupList = userGroupDAO.findAllExceptAdmin();
        UsersGroup usersGroup = null;

        for (UsersGroup usergrp : userGroupList) {
            if (usergrp != null) {
                // The name match ignores case and the first match wins. If nothing matches, the
                // method returns null.
                if (usergrp.getUserGroupName().equalsIgnoreCase(groupType)) {
                    usersGroup = usergrp;
                    break;
                }

            }
        }
        return usersGroup;
    }

    /**
     * True when the DAO finds any record for the given date, false when it returns null.
     */
    public boolean checkDuplicate(Date newDate) {
        boolean flag = false;

        FacultyProgramAttendance facultyProgramAttendance = facultyProgramAttendanceDAO.isDuplicateDateWise(newDate);
        if (facultyProgramAttendance != null) {
            flag = true;
        }
        return flag;
    }

    /**
     * Queries the DAO once per slot in dateTimeList and returns true if any slot already has
     * records on newDate. An empty slot list gives false.
     */
    private boolean checkDuplicate(Date newDate, List<WSDateTime> dateTimeList) {

        boolean flag = false;
        // The loop does not stop at the first hit, so every slot is still queried. The result is
        // the same.
        for (WSDateTime wsDateTime : dateTimeList) {
            FacultyProgramAttendance tmp = new FacultyProgramAttendance();
            tmp.setFromTime(wsDateTime.getFromTime());
            tmp.setToTime(wsDateTime.getToTime());
            List<FacultyProgramAttendance> programAttendanceList = facultyProgramAttendanceDAO
                    .isDuplicateDateTimeWise(newDate, tmp.getFromTime(), tmp.getToTime());
            if (programAttendanceList != null && programAttendanceList.size() > 0) {
                flag = true;

            }

        }
        return flag;

    }

    /**
     * Drops the time of day. It builds a year-month-day string and parses it back, which gives
     * midnight in the default time zone.
     */
    private Date convertDate(Date toConvert) {
        Date newDate = null;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(toConvert);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            // Calendar.MONTH is zero-based. Month index 2 therefore becomes 3, and the string
            // reads year-3-day.
            month++;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            // With the yyyy-MM-dd pattern, parsing accepts single-digit month and day parts such
            // as "3" and "5".
            newDate = df.parse(year + "-" + month + "-" + day);

        } catch (Exception exception) {
            logger.error(exception.getMessage());
        }
        return newDate;
    }

    /**
     * Method : saveFacultyMultiSessionAttendance : Used for saving faculty multiple session
     * attendance in Faculty Program Attendance and Leave Report.
     */
    // In Case of User selects multiple session then In case of absent or leave a leave
    // report will generate against leave type of Unauthorized Absence.
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String saveFacultyMultiSessionAttendance(List<FacultyProgramAttendance> facultyProgramAttendanceList,
            List<WSDateTime> dateTimeList) {
        // The first record supplies the date for the duplicate check, so the list must be
        // non-empty.
        FacultyProgramAttendance facultyProgramAttendanceTemp = facultyProgramAttendanceList.get(0);
        // The date is compared without its time part, so a stored time of day does not affect
        // duplicate detection.
        Date newDate = convertDate(facultyProgramAttendanceTemp.getDateOfAttendance());
        // If any requested slot is already taken, nothing at all is written and the caller gets
        // DUPLICATE_ATTENDANCE.
        if (checkDuplicate(newDate, dateTimeList)) {
            return "DUPLICATE_ATTENDANCE";
        } else {
            // Both lookups happen only after the duplicate check passes. The faculty group must
            // exist, as in the complete-day save.
            UsersGroup usersGroup = getUserGroup("faculty");
            LeaveStatus leaveStatus = leaveStatusDAO.findDefaultLeaveStatus("Unauthorized Absence");

            // All attendance rows are created before any leave report. Both loops run in the same
            // REQUIRED transaction.
            for (FacultyProgramAttendance facultyProgramAttendanceSave : facultyProgramAttendanceList) {
                facultyProgramAttendanceDAO.create(facultyProgramAttendanceSave);
            }
            // Unlike the complete-day save, existing leave reports are not deleted first. Each
            // ABSENT or LEAVE session simply gets a new report.
            for (FacultyProgramAttendance facultyProgramAttendanceSave : facultyProgramAttendanceList) {
                if (facultyProgramAttendanceSave != null
                        && (facultyProgramAttendanceSave.getAttendanceStatus().getCodeName()
                        .equals(AttendanceStatus.ABSENT.getCodeName()) || facultyProgramAttendanceSave
                        .getAttendanceStatus().getCodeName().equals(AttendanceStatus.LEAVE.getCodeName()))) {
                    LeaveReport leaveReport = new LeaveReport();
                    if (facultyProgramAttendanceSave.getDateOfAttendance() != null) {
                        leaveReport.setDateOfAbsence(facultyProgramAttendanceSave.getDateOfAttendance());
                    }
                    if (facultyProgramAttendanceSave.getAttendanceType() != null) {
                        leaveReport.setAttendanceType(facultyProgramAttendanceSave.getAttendanceType());
                    }
                    if (facultyProgramAttendanceSave.getFromTime() != null) {
                        leaveReport.setFromTime(facultyProgramAttendanceSave.getFromTime());
                    }
                    if (facultyProgramAttendanceSave.getToTime() != null) {
                        leaveReport.setToTime(facultyProgramAttendanceSave.getToTime());
                    }
                    leaveReport.setLeaveStatus(leaveStatus);
                    leaveReport.setUser(facultyProgramAttendanceSave.getFaculty());
                    leaveReport.setUsersGroup(usersGroup);
                    leaveReport.setAcademyLocation(facultyProgramAttendanceSave.getAcademyLocation());
                    leaveReportDAO.create(leaveReport);
                }
            }
            return "SUCCESS";
        }
    }

    /**
     * Method : isDuplicateDateWise : Used for finding Duplicate record of faculty
     * dates wise
     */
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public FacultyProgramAttendance isDuplicateDateWise(Date date) {
        // Pass-through to the DAO. The result is the matching record, or whatever the DAO returns
        // when none exists.
        return facultyProgramAttendanceDAO.isDuplicateDateWise(date);
    }

    /**
     * Method : isDuplicateDateTimeWise : Used for finding Duplicate record of faculty date &
     * Time wise .
     */
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public FacultyProgramAttendance isDuplicateDateTimeWise(Date date, Date fromTime, Date toTime) {
        List<FacultyProgramAttendance> programAttendanceList = facultyProgramAttendanceDAO
                .isDuplicateDateTimeWise(date, fromTime, toTime);
        // Returns the first match when the DAO list is non-empty, and null for a null or empty
        // list.
        return programAttendanceList != null && !programAttendanceList.isEmpty() ? programAttendanceList.get(0) : null;
    }

    /**
     * Method : bulkUpdate : Used for updating multiple faculty's attendance and
     * leave report.
     */
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String bulkUpdate(List<Long> attendanceIdList, AttendanceStatus status, AttendanceType attendanceType) {
        // The group and leave status are resolved once and reused for every id in the list.
        UsersGroup usersGroup = getUserGroup("faculty");
        LeaveStatus leaveStatus = leaveStatusDAO.findDefaultLeaveStatus("Unauthorized Absence");
        // All ids are fetched in one DAO call. The loop then walks the caller's id list, so its
        // order is the processing order.
        Map<Long, FacultyProgramAttendance> map = findAllByIds(attendanceIdList);
        for (Long id : attendanceIdList) {
            FacultyProgramAttendance facultyProgramObj = map.get(id);
            // Ids with no stored record, and records already at the target status, are left
            // untouched. They produce no update and no leave-report change.
            if (facultyProgramObj == null || facultyProgramObj.getAttendanceStatus().equals(status)) {
                continue;
            }
            // A record the dashboard has already read is flagged as changed afterwards, so the
            // change can be noticed.
            if (facultyProgramObj.getReadByDashboard()) {
                facultyProgramObj.setUpdatedAfterRead(true);
            }
            // The old status is kept before overwriting because the leave-report decision below
            // depends on it. For example, PRESENT to ABSENT creates a report, while ABSENT to
            // LEAVE does not.
            AttendanceStatus previousStatus = facultyProgramObj.getAttendanceStatus();
            facultyProgramObj.setAttendanceStatus(status);
            facultyProgramAttendanceDAO.update(facultyProgramObj);
            // Code names are compared case-insensitively against the target status, not the
            // record's old status.
            if (status.getCodeName().equalsIgnoreCase(AttendanceStatus.ABSENT.getCodeName()) || status.getCodeName()
                    .equalsIgnoreCase(AttendanceStatus.LEAVE.getCodeName())) {
                // prepareLeaveReport does not set a leave status, so it has to be set here before
                // the report is created.
                // A record moving between ABSENT and LEAVE already has its leave report.
                if (!previousStatus.equals(AttendanceStatus.ABSENT) && !previousStatus.equals(AttendanceStatus.LEAVE)) {
                    LeaveReport leaveReport = prepareLeaveReport(facultyProgramObj, usersGroup);
                    leaveReport.setLeaveStatus(leaveStatus);
                    leaveReportDAO.create(leaveReport);
                }
            } else if (status.getCodeName().equalsIgnoreCase(AttendanceStatus.PRESENT.getCodeName())) {
                if (attendanceType.getCodeName().equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName())) {
                    leaveReportDAO.deleteAttendance(facultyProgramObj.getFaculty().getId(),
                            facultyProgramObj.getDateOfAttendance());
                } else if (attendanceType.getCodeName().equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName())) {
                    leaveReportDAO.deleteAttendance(facultyProgramObj.getFaculty().getId(),
                            facultyProgramObj.getDateOfAttendance(), facultyProgramObj.getFromTime(),
                            facultyProgramObj.getToTime());
                }
            } else {
                if (attendanceType.getCodeName().equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName())) {
                    leaveReportDAO.deleteAttendance(facultyProgramObj.getFaculty().getId(),
                            facultyProgramObj.getDateOfAttendance());
                } else if (attendanceType.getCodeName().equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName())) {
                    leaveReportDAO.deleteAttendance(facultyProgramObj.getFaculty().getId(),
                            facultyProgramObj.getDateOfAttendance(), facultyProgramObj.getFromTime(),
                            facultyProgramObj.getToTime());
                }
            }
        }
        return "SUCCESS";
    }

    /**
     * Method : findAllByIds : Used for finding multiple faculty's attendance .
     */
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<Long, FacultyProgramAttendance> findAllByIds(List<Long> ids) {
        // Builds an id-to-record map. Ids the DAO does not return are simply absent, and repeated
        // ids collapse to one entry.
        Map<Long, FacultyProgramAttendance> map = new HashMap<Long, FacultyProgramAttendance>();
        List<FacultyProgramAttendance> list = facultyProgramAttendanceDAO.findAllByIds(ids);
        for (FacultyProgramAttendance attendance : list) {
            map.put(attendance.getId(), attendance);
        }
        return map;
    }

    /**
     * Method : prepareLeaveReport : Used for setting values in LeaveReport .
     */
    private LeaveReport prepareLeaveReport(FacultyProgramAttendance facultyProgramAttendance, UsersGroup usersGroup) {
        // Copies date, attendance type and times only when they are non-null, then sets the user,
        // the group and the academy location.
        LeaveReport leaveReport = new LeaveReport();
        if (facultyProgramAttendance.getDateOfAttendance() != null) {
            leaveReport.setDateOfAbsence(facultyProgramAttendance.getDateOfAttendance());
        }
        if (facultyProgramAttendance.getAttendanceType() != null) {
            leaveReport.setAttendanceType(facultyProgramAttendance.getAttendanceType());
        }
        if (facultyProgramAttendance.getFromTime() != null) {
            leaveReport.setFromTime(facultyProgramAttendance.getFromTime());
        }
        if (facultyProgramAttendance.getToTime() != null) {
            leaveReport.setToTime(facultyProgramAttendance.getToTime());
        }
        leaveReport.setUser(facultyProgramAttendance.getFaculty());
        leaveReport.setUsersGroup(usersGroup);
        leaveReport.setAcademyLocation(facultyProgramAttendance.getAcademyLocation());

        return leaveReport;
    }

    /**
     * Method : validateAcademyLocation : Used for finding attendance recorded for an
     * academy location .
     */
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public FacultyProgramAttendance validateAcademyLocation(Long academyLocationId) {
        // Pass-through to the DAO for the given academy location id.
        return facultyProgramAttendanceDAO.validateAcademyLocation(academyLocationId);
    }

    /**
     * Method : getPendingAttendance : Used for finding pending attendance of
     * faculty .
     */
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public GridData<PendingAttendanceModel> getPendingAttendance(String facultyCode, Date startDate, Date endDate,
            DataListCriteria dataListCriteria) {

        // Loads the active faculties matching facultyCode. Each one gets a count model below.
        List<Staff> activeFaculties = staffDAO.checkActiveFaculties(true, true, facultyCode);
        // Records for the whole range and all faculties are fetched once, then split per faculty
        // in memory.
        List<FacultyProgramAttendance> attendanceRecords = facultyProgramAttendanceDAO
                .getAttendanceRecords(null, facultyCode, startDate, endDate, null);
        List<PendingAttendanceModel> missingRecords = new ArrayList<PendingAttendanceModel>();
        List<FacultyProgramAttendance> filteredAttendanceRecords = null;
        Date today = new Date();
        for (Staff staff : activeFaculties) {
            // Staff who join on or after endDate are skipped, and so are staff with no joining
            // date recorded after it. Staff without a joining date are always counted.
            if (staff.getJoiningDate() == null || staff.getJoiningDate().before(endDate)) {
                filteredAttendanceRecords = new ArrayList<FacultyProgramAttendance>();
                // Compares each record's faculty id with this staff member's id. The cost grows
                // with staff count times record count.
                for (FacultyProgramAttendance attendance : attendanceRecords) {
                    if (attendance.getFaculty().getId().equals(staff.getId())) {
                        filteredAttendanceRecords.add(attendance);
                    }
                }
                Date actualStartDate = startDate;
                // The window runs from max(startDate, joining date) to min(endDate, today, exit
                // date). For a range of days 1–31, with today being day 20 and a joining date of
                // day 10, the window is days 10–20.
                Date actualEndDate = today.before(endDate) ? today : endDate;
                if (staff.getJoiningDate() != null && actualStartDate.before(staff.getJoiningDate())) {
                    actualStartDate = staff.getJoiningDate();
                }
                if (staff.getExitDate() != null && actualEndDate.after(staff.getExitDate())) {
                    actualEndDate = staff.getExitDate();
                }
                // Adds one count model per staff member. Faculty id and name are not set on it.
                missingRecords.add(findCountOfMissingRecords(actualStartDate, actualEndDate, filteredAttendanceRecords,
                        staff.getCalendar().getId()));
            }
        }
        Long total = Long.valueOf(missingRecords.size());
        // 00 is an octal literal equal to 0. When no staff qualify, null is returned instead of an
        // empty grid.
        if (total.longValue() > 00) {
            GridData<PendingAttendanceModel> gridData = new GridData<PendingAttendanceModel>();
            gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(),
                    missingRecords, dataListCriteria.getRecordPerPage().intValue());
            return gridData;
        }
        return null;
    }

    private List<PendingAttendanceModel> findMissingRecords(Date startDate, Date endDate,
            List<FacultyProgramAttendance> attendanceRecords, Long facultyId, String facultyName, Long calendarId) {

        // The list from getWorkingDays is mutated below, so it must support remove.
        List<Date> dates = calendarUtil.getWorkingDays(calendarId, startDate, endDate);
        List<PendingAttendanceModel> missingRecords = new ArrayList<PendingAttendanceModel>();
        for (FacultyProgramAttendance attendance : attendanceRecords) {
            // List.remove drops only an exactly equal Date, matched to the millisecond, and only
            // its first occurrence. Two sessions on one date therefore remove that date once.
            dates.remove(attendance.getDateOfAttendance());
        }
        PendingAttendanceModel model;
        // Each working day left over becomes one row carrying the given faculty id and name, which
        // may be null.
        for (Date missingDate : dates) {
            model = new PendingAttendanceModel();
            model.setFacultyId(facultyId);
            model.setFacultyName(facultyName);
            model.setDate(missingDate);
            missingRecords.add(model);
        }
        return missingRecords;
    }

    private PendingAttendanceModel findCountOfMissingRecords(Date startDate, Date endDate,
            List<FacultyProgramAttendance> attendanceRecords, Long calendarId) {
        // Works the same way as findMissingRecords but returns only totals. totalDays is taken
        // before removal and the pending count after it.
        List<Date> dates = calendarUtil.getWorkingDays(calendarId, startDate, endDate);
        PendingAttendanceModel missingRecords = new PendingAttendanceModel();
        Long totalDays = Long.valueOf(dates.size());
        for (FacultyProgramAttendance attendance : attendanceRecords) {
            dates.remove(attendance.getDateOfAttendance());
        }
        Long totalPending = Long.valueOf(dates.size());
        missingRecords.setTotalDays(totalDays);
        missingRecords.setTotalPendings(totalPending);
        // Marked counts distinct working days that have records, not records themselves. With 22
        // working days and records on 18 of them, pending is 4 and marked is 18.
        missingRecords.setTotalMarkedAttendance(totalDays - totalPending);
        return missingRecords;
    }

    /**
     * Method : getFacultyAttendance : Used for finding summary of
     * Faculty Attendance.
     */
    @Override @Transactional(readOnly = true)
    public List<AttendanceSummary> getFacultyAttendance(Long facultyId, Date startDate, Date endDate, Long programId,
            Long batchId, Long periodId, Long sectionId, Long courseId, Long componentId) {

        // An unknown faculty id stops the call with a resource-not-found application error.
        Staff staff = staffDAO.findById(facultyId);
        if (staff == null) {
            throw new AcademiaApplicationException("INVALID_FACULTY_ID", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
        }
        Set<UserAcademyLocation> academyLocations = staff.getUserAcademyLocations();
        AttendanceType facultyAttendanceType = null;
        Set<AttendanceAcademyLocationSetting> settings = null;
        // The type comes from the settings of a primary location. If there are several primary
        // locations or settings, the last one visited in set order wins.
        for (UserAcademyLocation userAcademyLocation : academyLocations) {
            if (userAcademyLocation.getWhetherPrimary()) {
                settings = userAcademyLocation.getAcademyLocation().getAttendanceAcademyLocationSetting();
                for (AttendanceAcademyLocationSetting setting : settings) {
                    facultyAttendanceType = setting.getFacultyAttendanceType();
                }
            }
        }
        List<AttendanceSummary> summaryRecords = new ArrayList<AttendanceSummary>();
        // Daily types are summarised over FacultyProgramAttendance records for the faculty and
        // date range.
        if (facultyAttendanceType != null && (facultyAttendanceType.equals(AttendanceType.COMPLETE_DAY)
                || facultyAttendanceType.equals(AttendanceType.MULTIPLE_SESSION))) {
            List<FacultyProgramAttendance> attendanceRecords = facultyProgramAttendanceDAO
                    .getAttendanceRecords(facultyId, null, startDate, endDate, null);
            AttendanceSummary summary = null;
            // The summary object exists only when records were found, so an empty range adds
            // nothing to the result.
            if (attendanceRecords != null && attendanceRecords.size() > 0) {
                summary = new AttendanceSummary();
            }

            for (FacultyProgramAttendance attendance : attendanceRecords) {
                summary.setTotalRecords(summary.getTotalRecords() + 1);
                if (attendance.getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
                    summary.setPresentRecords(summary.getPresentRecords() + 1);
                }
            }
            // For example, 20 records with 15 present give (15 / 20) × 100 = 75.0. The float cast
            // keeps the division from truncating to 0.
            if (summary != null && !summary.getTotalRecords().equals(new Long(0))) {
                summary.setAttendancePercentage(
                        ((float) summary.getPresentRecords() / summary.getTotalRecords()) * 100);
            }
            if (summary != null) {
                summaryRecords.add(summary);
            }
        }
        // Course-level faculties are summarised from course coverage sessions filtered by every id
        // passed in. For any other attendance type the list stays empty.
        if (facultyAttendanceType != null && facultyAttendanceType.equals(AttendanceType.COURSE_LEVEL)) {
            List<CourseCoveragePlan> sessions = courseCoveragePlanDAO
                    .findByCriteriaForFaculty(programId, batchId, periodId, sectionId, courseId, componentId, facultyId,
                            startDate, endDate);
            summaryRecords.addAll(processCourseLevelRecords(sessions));
        }

        return summaryRecords;
    }

    private List<AttendanceSummary> processCourseLevelRecords(List<CourseCoveragePlan> sessionRecords) {
        List<AttendanceSummary> summaryRecords = new ArrayList<AttendanceSummary>();
        AttendanceSummary summary = null;
        Map<Long, AttendanceSummary> map = new HashMap<Long, AttendanceSummary>();
        for (CourseCoveragePlan courseCoveragePlan : sessionRecords) {
            // Summaries are grouped by course id. The list keeps courses in first-seen order,
            // while the map finds an existing summary.
            summary = map.get(courseCoveragePlan.getCourse().getId());
            if (summary == null) {
                summary = new AttendanceSummary();
                summary.setCourseId(courseCoveragePlan.getCourse().getId());
                summary.setCourseName(courseCoveragePlan.getCourse().getCourseName());
                map.put(courseCoveragePlan.getCourse().getId(), summary);
                summaryRecords.add(summary);
            }
            if (courseCoveragePlan.getFacultyCourseAttendance() == null) {
                // Do not add any values in session conducted if attendance not marked
                summary.setSessionPlanned(summary.getSessionPlanned() + 1);
            } else {
                // Every session counts as planned, whether or not attendance was recorded.
                summary.setSessionPlanned(summary.getSessionPlanned() + 1);
                // Each PRESENT detail adds one conducted session, so a session with two present
                // details adds two.
                for (FacultyCourseAttendanceDetails detail : courseCoveragePlan.getFacultyCourseAttendance()
                        .getFacultyCourseAttendanceDetails()) {
                    if (detail.getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
                        summary.setSessionConducted(summary.getSessionConducted() + 1);
                    }
                }
            }
            // Recomputed after every session, so the last value covers all of that course's
            // sessions. Three PRESENT sessions out of four planned give 75.0.
            summary.setAttendancePercentage(
                    ((float) summary.getSessionConducted() / summary.getSessionPlanned()) * 100);
        }
        return summaryRecords;
    }

    /**
     * Method : getDetailedData : Used for finding detailed data of Faculty
     * Attendance Summary .
     */
    @Override @Transactional(readOnly = true)
    public HashMap<String, Object> getDetailedData(Long facultyId, Date startDate, Date endDate, Long programId,
            Long batchId, Long periodId, Long sectionId, Long courseId, Long componentId) throws ParseException {

        HashMap<String, Object> map = new HashMap<String, Object>();
        // Fetches the sessions matching all the filters for this faculty and date range.
        List<CourseCoveragePlan> sessionRecords = courseCoveragePlanDAO
                .findByCriteriaForFaculty(programId, batchId, periodId, sectionId, courseId, componentId, facultyId,
                        startDate, endDate);

        // A null DAO result yields an empty map with none of the count keys.
        if (sessionRecords != null) {
            map = processTopicCourseLevelRecords(sessionRecords);
        }
        return map;
    }

    /**
     * Method : processTopicCourseLevelRecords : Used for generating data of
     * topic course level Faculty Attendance .
     */
    private HashMap<String, Object> processTopicCourseLevelRecords(List<CourseCoveragePlan> sessionRecords)
            throws ParseException {
        List<TopicSummary> summaryRecords = new ArrayList<TopicSummary>();
        TopicSummary summary = null;
        int planned = 0;
        int conducted = 0;
        int attended = 0;
        int notAttended = 0;
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (CourseCoveragePlan courseCoveragePlan : sessionRecords) {
            // One row per session, carrying topic, component type name, formatted session date and
            // slot times.
            summary = new TopicSummary();
            summary.setTopicId(courseCoveragePlan.getCourseTopic().getId());
            summary.setTopicName(courseCoveragePlan.getCourseTopic().getTopicName());
            summary.setComponentName(
                    courseCoveragePlan.getCourseTopic().getCourseComponent().getComponentType().getComponentType());
            summary.setDate(DateUtil.formatDate(courseCoveragePlan.getSessionDate()));
            summary.setStartTime(courseCoveragePlan.getSlotFrom());
            summary.setEndTime(courseCoveragePlan.getSlotTo());
            summaryRecords.add(summary);

            // A session without faculty attendance counts as planned only, with no conducted,
            // attended or not-attended count.
            if (courseCoveragePlan.getFacultyCourseAttendance() == null) {
                summary.setStatus("Not Conducted");
            } else {
                // Every detail adds to conducted and to either attended or notAttended. The row's
                // status comes from the last detail visited.
                for (FacultyCourseAttendanceDetails detail : courseCoveragePlan.getFacultyCourseAttendance()
                        .getFacultyCourseAttendanceDetails()) {
                    if (detail.getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
                        summary.setStatus("Conducted");
                        attended++;
                    } else {
                        summary.setStatus("Not Conducted");
                        notAttended++;
                    }
                    conducted++;
                }
            }
            planned++;
        }
        // For 3 sessions, one without attendance and two with one detail each (one PRESENT, one
        // not), the values are planned 3, conducted 2, attended 1 and notAttended 1.
        map.put("planned", Integer.valueOf(planned));
        map.put("conducted", Integer.valueOf(conducted));
        map.put("attended", Integer.valueOf(attended));
        map.put("notAttended", Integer.valueOf(notAttended));
        map.put("records", summaryRecords);

        return map;
    }

    /**
     * Method : getOtherEmployeePendingAttendance : Used for finding pending
     * attendance other than faculty.
     */
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public GridData<PendingAttendanceModel> getOtherEmployeePendingAttendance(String userCode, Date startDate,
            Date endDate, String userGroup, DataListCriteria dataListCriteria) {
        // The staff list is filtered by userGroup, while userCode filters only the attendance
        // records below.
        List<Staff> activeEmployees = staffDAO.findAllActiveEmployees(false, false, userGroup);
        GridData<PendingAttendanceModel> gridData = new GridData<PendingAttendanceModel>();
        List<FacultyProgramAttendance> attendanceRecords = facultyProgramAttendanceDAO
                .getAttendanceRecords(null, userCode, startDate, endDate, null);
        List<PendingAttendanceModel> missingRecords = new ArrayList<PendingAttendanceModel>();
        List<FacultyProgramAttendance> filteredAttendanceRecords = null;
        Date today = new Date();
        for (Staff staff : activeEmployees) {
            // Applies the same staff filter and join/exit/today window as getPendingAttendance.
            if (staff.getJoiningDate() == null || staff.getJoiningDate().before(endDate)) {
                filteredAttendanceRecords = new ArrayList<FacultyProgramAttendance>();
                for (FacultyProgramAttendance attendance : attendanceRecords) {
                    if (attendance.getFaculty().getId().equals(staff.getId())) {
                        filteredAttendanceRecords.add(attendance);
                    }
                }
                Date actualStartDate = startDate;
                Date actualEndDate = today.before(endDate) ? today : endDate;
                if (staff.getJoiningDate() != null && actualStartDate.before(staff.getJoiningDate())) {
                    actualStartDate = staff.getJoiningDate();
                }
                if (staff.getExitDate() != null && actualEndDate.after(staff.getExitDate())) {
                    actualEndDate = staff.getExitDate();
                }
                // Unlike the faculty version, this produces one row per missing working day,
                // carrying the staff id and print name.
                missingRecords.addAll(
                        findMissingRecords(actualStartDate, actualEndDate, filteredAttendanceRecords, staff.getId(),
                                staff.getPrintName(), staff.getCalendar().getId()));
            }
        }

        // The total is the full count before paging. Records is set to the page size here and
        // replaced by the real row count at the end.
        gridData.setTotal(Long.valueOf(missingRecords.size()));
        gridData.setPage(dataListCriteria.getPageNo());
        gridData.setRecords(dataListCriteria.getRecordPerPage());
        gridData.setRows(missingRecords);
        Long limit = dataListCriteria.getRecordPerPage();
        Long page = dataListCriteria.getPageNo();
        Integer size = missingRecords.size();
        if (dataListCriteria.getPageNo() != null && dataListCriteria.getRecordPerPage() != null) {
            // Pages are numbered from 1. With 25 rows, 10 per page and page 3, startIndex is 20
            // and endIndex is 30, so rows 20–24 are returned. Page 4 starts at 30 and returns an
            // empty list.
            int startIndex = (int) (limit * (page - 1));
            int endIndex = (int) (limit * (page));
            if (startIndex < size && endIndex < size) {
                gridData.setRows(missingRecords.subList(startIndex, endIndex));
            } else if (startIndex < size) {
                // Last page: take whatever remains
                gridData.setRows(missingRecords.subList(startIndex, size));
            } else {
                gridData.setRows(new ArrayList<PendingAttendanceModel>());
            }
        }
        // When either paging value is null the full list stays as the rows, and records becomes
        // its size.
        gridData.setRecords(Long.valueOf(gridData.getRows().size()));
        return gridData;
    }

    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public GridData<PendingAttendanceModel> getCountOfPendingAttendance(String facultyCode, Date startDate,
            Date endDate, Long academyLocationId, DataListCriteria dataListCriteria) {

        // Defaults to 0 when no record supplies a calendar, and that value is still passed on to
        // getWorkingDays.
        Long calId = 0L;
        List<FacultyProgramAttendance> attendanceRecords = facultyProgramAttendanceDAO
                .getRecordOfAttendance(facultyCode, academyLocationId, startDate, endDate);
        // The calendar of the first record's faculty is used for the whole range.
        if (attendanceRecords != null && attendanceRecords.size() > 0 && attendanceRecords.get(0).getFaculty() != null) {
            calId = attendanceRecords.get(0).getFaculty().getCalendar().getId();
        }

        List<PendingAttendanceModel> missingRecords = new ArrayList<PendingAttendanceModel>();
        // Holds exactly one count model for the whole range. The join, exit and today clamping of
        // getPendingAttendance is not applied.
        missingRecords.add(findCountOfMissingRecords(startDate, endDate, attendanceRecords, calId));
        Long total = Long.valueOf(missingRecords.size());
        if (total.longValue() > 00) {
            GridData<PendingAttendanceModel> gridData = new GridData<PendingAttendanceModel>();
            gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(),
                    missingRecords, dataListCriteria.getRecordPerPage().intValue());
            return gridData;
        }
        return null;
    }

    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public GridData<PendingAttendanceModel> getPendingAttendanceDates(String facultyCode, Date startDate, Date endDate,
            Long academyLocationId, DataListCriteria dataListCriteria) {

        // Chosen the same way as in getCountOfPendingAttendance: the first record's faculty
        // calendar, otherwise 0.
        Long calendarId = 0L;

        List<FacultyProgramAttendance> attendanceRecords = facultyProgramAttendanceDAO
                .getAttendanceRecords(null, facultyCode, startDate, endDate, academyLocationId);
        if (attendanceRecords != null && attendanceRecords.size() > 0 && attendanceRecords.get(0).getFaculty() != null) {
            calendarId = attendanceRecords.get(0).getFaculty().getCalendar().getId();
        }

        List<PendingAttendanceModel> missingRecords = new ArrayList<PendingAttendanceModel>();
        // Lists each working day in the full range that has no record. Faculty id and name are
        // passed as null.
        missingRecords.addAll(findMissingRecords(startDate, endDate, attendanceRecords, null, null, calendarId));
        Long total = Long.valueOf(missingRecords.size());
        if (total.longValue() > 00) {
            GridData<PendingAttendanceModel> gridData = new GridData<PendingAttendanceModel>();
            gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(),
                    missingRecords, dataListCriteria.getRecordPerPage().intValue());
            return gridData;
        }
        return null;
    }

    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public GridData<PendingAttendanceModel> getFacultyMarkedAttendance(String facultyCode, Date startDate, Date endDate,
            Long academyLocationId, DataListCriteria dataListCriteria) {
        List<FacultyProgramAttendance> attendanceRecords = facultyProgramAttendanceDAO
                .getMarkedAttendance(facultyCode, academyLocationId, startDate, endDate);

        // Collects the distinct attendance dates. Dates that differ only in time of day stay
        // separate.
        Set<Date> UniqueDate = new HashSet<Date>();
        for (FacultyProgramAttendance date : attendanceRecords) {
            UniqueDate.add(date.getDateOfAttendance());
        }
        // For each distinct date, the map entry ends up holding every record with that exact date.
        HashMap<Date, List<FacultyProgramAttendance>> attendanceMap = new HashMap<Date, List<FacultyProgramAttendance>>();
        for (Date dt : UniqueDate) {
            List<FacultyProgramAttendance> attendanceList = new ArrayList<FacultyProgramAttendance>();
            for (FacultyProgramAttendance attendance : attendanceRecords) {
                if (dt.equals(attendance.getDateOfAttendance())) {
                    attendanceList.add(attendance);
                }
                attendanceMap.put(dt, attendanceList);
            }

        }
        List<PendingAttendanceModel> missingRecords = new ArrayList<PendingAttendanceModel>();

        // Iterates a HashSet, so rows come out in no fixed date order.
        for (Date dt : UniqueDate) {
            PendingAttendanceModel model = new PendingAttendanceModel();
            Long count = 0L;
            List<FacultyProgramAttendance> attendanceList = attendanceMap.get(dt);
            model.setTotalFaculty(Long.valueOf(attendanceList.size()));
            for (FacultyProgramAttendance finalData : attendanceList) {
                // Counts a record as present by matching its status code value "present", ignoring
                // case.
                if (finalData.getAttendanceStatus().getCodeValue().equalsIgnoreCase("present")) {
                    count++;
                }
                model.setDate(finalData.getDateOfAttendance());
            }
            model.setTotalPresents(count);
            // The percentage is rounded to a whole number. For example, 6 present out of 8 gives
            // 75.0 and 3 out of 7 gives 43.0.
            model.setAttendancePercentage((double) Math.round(((double) count / attendanceList.size()) * 100));
            missingRecords.add(model);
        }
        Long total = Long.valueOf(missingRecords.size());
        // When there are no marked dates, null is returned rather than an empty grid.
        if (total.longValue() > 00) {
            GridData<PendingAttendanceModel> gridData = new GridData<PendingAttendanceModel>();
            gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(),
                    missingRecords, dataListCriteria.getRecordPerPage().intValue());
            return gridData;
        }
        return null;

    }
}
