package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.common.wsentity.WSTimeSlotModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.model.DailyLogOrSessionReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only reporting service over course coverage plans, session diaries, enrolments and
 * attendance; every public method runs in a read-only transaction.
 */
@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan> implements CourseCoveragePlanService {
    /** Logger for service error details. */
    private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

    private static final String Date = null;

    /** DAO for course coverage plans */
    @Lazy
    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;

    /** DAO for student course enrollments */
    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    /** DAO for daily or session attendance */
    @Autowired
    private StudentProgramAttendanceDAO studentProgramAttendanceDAO;

    /** DAO for Session Diary */
    @Autowired
    private CourseSessionDiaryDAO sessionDiaryDAO;

    /** DAO for course home work assignment */
    @Autowired
    private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;

    /**
     * Builds one report row per session diary that matches the filters, with attendance totals,
     * faculty, homework assignment names and attached documents.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DailyLogOrSessionReportModel> getCompleteDaySessionReport(Long academyLocationId, Long sectionId,
            Date startDate, Date endDate, Long courseVariantId, Long facultyId, List<Long> admissionIds,
            Integer portalId, String sectionType, Long academicTermId, Long programId, Long batchId, Long periodId,
            List<Long> studentIds, AttendanceType attendanceType, Integer sessionNo, Long courseId) {
        List<DailyLogOrSessionReportModel> dailyLogs = new ArrayList<>();
        DailyLogOrSessionReportModel dailyLog = null;
        Set<Long> courseVariantIds = new HashSet<>();
        if (studentIds != null && !studentIds.isEmpty()) {
            // to get the course variantId where the student is enrolled
            List<Map> courseEnrollments = studentCourseEnrollmentDAO.getEnrollments(null, studentIds, false);
            for (Map map : courseEnrollments) {
                courseVariantIds.add((Long) map.get("courseVariantId"));
            }
            // if both student and course variantId is provided
            if (courseVariantId != null) {
                // When both students and a variant are given, the variant must be one the students
                // are enrolled in, or the report is empty; on a match the filter narrows to that
                // single variant.
                if (!courseVariantIds.contains(courseVariantId)) {
                    return new ArrayList<>();
                }
                courseVariantIds = new HashSet<>();
                courseVariantIds.add(courseVariantId);
            }
        } else if (courseVariantId != null) {
            // Without students the filter holds only the given variant; when neither is given the
            // set stays empty.
            courseVariantIds.add(courseVariantId);
        }
        List<CourseSessionDiary> sessionDiaries = sessionDiaryDAO.findSessionDetails(academyLocationId, courseVariantIds,
                startDate, endDate, portalId, sectionId, facultyId, sectionType, academicTermId, programId, batchId,
                periodId, courseId);
        // Variant ids are taken from the fetched sessions, so the enrolment lookup below covers
        // only variants that actually have sessions.
        Set<Long> variantIds = new HashSet<>();
        // to fetch all the courseVariants in the sessions as per filter
        for (CourseSessionDiary sessionDiary : sessionDiaries) {
            variantIds.add(sessionDiary.getCourseVariant().getId());
        }
        Map<Long, List<Long>> courseVarientMap = null;
        if (studentIds == null || studentIds.isEmpty()) {
            // to get a map of courseVariantId and student enrolled to course variantId
            courseVarientMap = new HashMap<>();
            List<NameValueModel> list = studentCourseEnrollmentDAO.findAllStudentByCourseVariant(variantIds);
            for (NameValueModel nameValueModel : list) {
                if (!courseVarientMap.containsKey(nameValueModel.getId())) {
                    studentIds = new ArrayList<>();
                    studentIds.add(nameValueModel.getSecondId());
                    courseVarientMap.put(nameValueModel.getId(), studentIds);
                } else {
                    courseVarientMap.get(nameValueModel.getId()).add(nameValueModel.getSecondId());
                }
            }
        }
        // for portals 3 and 7 only sessions running at the current time are reported
        for (CourseSessionDiary sessionDiary : sessionDiaries) {
            if ((portalId == 3 || portalId == 7)) {
                Date date = new Date();
                // A session is dropped if it starts after now or has ended before now; one exactly
                // at its start or end instant is kept, and a missing bound never excludes it.
                if ((sessionDiary.getTimeFrom() != null && date.compareTo(sessionDiary.getTimeFrom()) == -1) || (sessionDiary.getTimeTo() != null && sessionDiary.getTimeTo().compareTo(date) == -1)) {
                    continue;
                }
            }
            dailyLog = new DailyLogOrSessionReportModel();
            dailyLog.setId(sessionDiary.getId());
            dailyLog.setDate(sessionDiary.getSessionDate());
            dailyLog.setSessionNo(sessionDiary.getSessionNumber());
            dailyLog.setFromSlot(sessionDiary.getTimeFrom());
            dailyLog.setToSlot(sessionDiary.getTimeTo());
            dailyLog.setDate_long(sessionDiary.getSessionDate() != null ? sessionDiary.getSessionDate().getTime() : null);
            dailyLog.setFromSlot_long(sessionDiary.getTimeFrom() != null ? sessionDiary.getTimeFrom().getTime() : null);
            dailyLog.setToSlot_long(sessionDiary.getTimeTo() != null ? sessionDiary.getTimeTo().getTime() : null);
            dailyLog.setCourse(sessionDiary.getCourseVariant().getCourse().getCourseName());
            dailyLog.setCourseVariant(sessionDiary.getCourseVariant().getCourseVariantCode());
            dailyLog.setTopic(sessionDiary.getTopics());
            dailyLog.setDescription(sessionDiary.getDescription());
            // Attendance is read for the session's date alone, used as both range ends, while
            // section, faculty, type and session number come from the request rather than the
            // diary.
            List<StudentProgramAttendanceDetail> attendances = studentProgramAttendanceDAO.getAttendances(academyLocationId,
                    sectionId, sessionDiary.getSessionDate(), sessionDiary.getSessionDate(), facultyId, attendanceType,
                    sessionNo);
            if (attendances != null && !attendances.isEmpty()) {
                int presents = 0;
                // Every attendance row counts toward the total and only PRESENT rows count as
                // present, e.g. 30 rows with 24 present gives 24 of 30; both stay unset when there
                // are no rows.
                int totalAdmissions = attendances.size();
                for (StudentProgramAttendanceDetail attendanceDetail : attendances) {
                    if (AttendanceStatus.PRESENT.equals(attendanceDetail.getAttendanceMarkingType().getAttendanceStatus())) {
                        presents++;
                    }
                }
                dailyLog.setTotalStudents(totalAdmissions);
                dailyLog.setPresentStudents(presents);
            }
            if (sessionDiary.getFaculty() != null) {
                dailyLog.setFacultyName(sessionDiary.getFaculty().getPrintName());
            }
            // setting course assignments
            List<String> assignments = courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignmentName(sessionDiary.getCourseVariant().getId(),
                    sessionDiary.getFaculty().getId(), sessionDiary.getSessionDate(),
                    sessionDiary.getSessionDate());
            if (assignments != null && !assignments.isEmpty()) {
                dailyLog.setAssignment(StringUtils.join(assignments, ", "));
            }
            // setting diary documents(Files)
            Set<NameValueModel> nameValueModels = new HashSet<>();
            // Document ids are passed through DAOUtil.encryptData before going into the row; the
            // documents set is always assigned and is empty when the diary has none.
            if (sessionDiary.getDiaryDocuments().size() > 1) {
                for (CourseSessionDiaryDocument diaryDoc : sessionDiary.getDiaryDocuments()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setCode(DAOUtil.encryptData(diaryDoc.getDocument().getId()));
                    nameValueModel.setValue(diaryDoc.getDocument().getName());
                    nameValueModel.setSecondValue(diaryDoc.getDocument().getPath());
                    nameValueModels.add(nameValueModel);
                }
            } else if (sessionDiary.getDiaryDocuments().size() != 0) {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setCode(DAOUtil.encryptData(sessionDiary.getDiaryDocuments().iterator().next().getDocument().getId()));
                nameValueModel.setValue(sessionDiary.getDiaryDocuments().iterator().next().getDocument().getName());
                nameValueModel.setSecondValue(sessionDiary.getDiaryDocuments().iterator().next().getDocument().getPath());
                nameValueModels.add(nameValueModel);
            }
            dailyLog.setDocuments(nameValueModels);
            dailyLogs.add(dailyLog);
        }
        return dailyLogs;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseCoveragePlan> getRoomWiseCalendar(Long roomId, Date startDate, Date endDate) {
        return courseCoveragePlanDAO.getRoomWiseCalendar(roomId, startDate, endDate);
    }
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ResourceUtilizationModel> getResourceUtilizationRecord(List<Long> alIds, Long roomId,
                                                                       List<Long> facultyIds, Date fromDate, Date toDate, String fromTime, String toTime, DataListCriteria dataListCriteria) {
        Set<Long> courseVarientIds = new HashSet<>();
        List<ResourceUtilizationModel> getResourceUtilization = courseCoveragePlanDAO.getResourceUtilizationRecord(alIds, roomId,facultyIds,fromDate, toDate,fromTime,toTime,dataListCriteria,null);
        List<ResourceUtilizationModel> resourceUtilization = new ArrayList<>();
        for (ResourceUtilizationModel rum : getResourceUtilization)
        {
            // The day name is taken in US locale and upper-cased, e.g. "MONDAY", whatever the
            // server locale is.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(rum.getDate());
            String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US).toUpperCase();
            rum.setDay(dayOfWeek);
            resourceUtilization.add(rum);
        }
        // Variant ids are collected only after every row is in the list, so the enrolment query
        // covers all returned rows.
        resourceUtilization.forEach(r-> courseVarientIds.add(r.getCourseVarientId()));
        List<NameValueModel> nameValueList = studentCourseEnrollmentDAO.getStudentEnrolledCoursesByCourseVarientId(courseVarientIds);
        Map<Long, Integer> enrollStudentCount = new HashMap<>();
        // Enrolment rows are counted per variant id held in secondId, e.g. three rows with
        // secondId 12 give 12 -> 3.
        for(NameValueModel nvm: nameValueList)
        {
            if(enrollStudentCount.containsKey(nvm.getSecondId()))
            {
                Integer value = enrollStudentCount.get(nvm.getSecondId());
                value+=1;
                enrollStudentCount.put(nvm.getSecondId(),value);
            }
            else
            {
                Integer value = 1;
                enrollStudentCount.put(nvm.getSecondId(),value);
            }
        }
        if(!resourceUtilization.isEmpty())
        {
            resourceUtilization.forEach(r->{
                // Variants that have no enrolment rows get a count of 0 rather than null.
                Integer enrollCount = enrollStudentCount.get(r.getCourseVarientId()) != null ? enrollStudentCount.get(r.getCourseVarientId()) : 0;
                r.setEnrolledCount(enrollCount);
            });
            return resourceUtilization;
        }
        else{
            return new ArrayList<>(0);
        }

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getSessionCommonFaculty(List<Long> sessionIds,Set<Long> facultyIds){
        return courseCoveragePlanDAO.getSessionCommonFaculty(sessionIds,facultyIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getClassRoomIdsByCourseVarient(Long courseVariantId,Date slotFrom,Date slotTo)
    {
        return courseCoveragePlanDAO.getClassRoomIdsByCourseVarient(courseVariantId,slotFrom,slotTo);
    }

    @Override
    @Transactional(readOnly = true)
    public List<CourseCoveragePlan> getFacultyCalendarWithDate(Long facultyId,Date startDate, Date endDate) {
        List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanDAO.getFacultySessionsWithDate(facultyId,startDate, endDate);
        return courseCoveragePlans;
    }

    /**
     * Builds selectable slot labels of the form "date - from - to"; rows missing any of slotFrom,
     * slotTo or sessionDate are dropped.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,readOnly = true)
    public List<WSTimeSlotModel> getDetailedSessionTimeSlot(Long courseVariantId, Long facultyId, Date startDate, Date endDate) {

        List<WSTimeSlotModel> timeSlotList1 = new ArrayList<>();
        Date nowdate1 = new Date();
        String nowtime = null;
        List<Map> testTimeSlot = courseCoveragePlanDAO.getDetailedSessionTimeSlot(courseVariantId,facultyId,startDate,endDate);

        for(Map map :testTimeSlot) {
            WSTimeSlotModel wsTimeSlotModel1 = new WSTimeSlotModel();
            String FormattedfromTime = null;
            String FormattedtoTime = null;
            String sessiondate = null;
            if(map.get("slotFrom")!=null && map.get("slotTo")!=null && map.get("sessionDate")!=null) {
                // Only rows whose formatted session date matches today's get the time check; rows
                // on any other day are kept whatever their time.
                if(DateUtil.formatDate(nowdate1).equals(DateUtil.formatDate((Date) map.get("sessionDate")))) {
                    FormattedfromTime = OrgDateTimeUtils.getFormattedTime((Date) map.get("slotFrom"));
                    nowtime = OrgDateTimeUtils.getFormattedTime(new Date());
                    // Both times are reparsed from "hh:mm aa", so the comparison is by hour and
                    // minute only. If parsing fails the error is logged, both dates stay null and
                    // the slot is kept.
                    SimpleDateFormat parser = new SimpleDateFormat("hh:mm aa");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = parser.parse(FormattedfromTime);
                        date2 = parser.parse(nowtime);
                    } catch (ParseException e) {
                        ERRORDETAILSERVICELOGS.error(e);
                    }
                    // today's slots that have not started yet are skipped
                    if (date1 != null && date2 != null && (!date1.before(date2) || date1.equals(date2))) {
                        continue;
                    }
                }
                wsTimeSlotModel1.setSessionDate((Date) map.get("sessionDate"));
                wsTimeSlotModel1.setFromTime((Date) map.get("slotFrom"));
                wsTimeSlotModel1.setToTime((Date) map.get("slotTo"));
                FormattedfromTime = OrgDateTimeUtils.getFormattedTime((Date) map.get("slotFrom"));
                FormattedtoTime = OrgDateTimeUtils.getFormattedTime((Date) map.get("slotTo"));
                sessiondate = OrgDateTimeUtils.getFormattedDate((Date)map.get("sessionDate"));
                wsTimeSlotModel1.setValue(sessiondate + " - " + FormattedfromTime + " - " + FormattedtoTime);
                wsTimeSlotModel1.setId((Long) map.get("id"));
                timeSlotList1.add(wsTimeSlotModel1);
            }
        }
        return timeSlotList1;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExtendedTimeTablePBSModel> getExtendedTimeTableRecord(Long academyLoctionId, Long programId, Long batchId, Long periodId,
                                                                        Long courseId, Long componentId, Long sectionId, List<Long> facultyIds,
                                                                        List<Long> topicIds, Long roomId, DateParam fromDate, DateParam toDate, Boolean isAttendanceMarked,  DataListCriteria dataListCriteria, Boolean cancelledSessions, List<Long> departmentIds) {
        List<ExtendedTimeTablePBSModel> extendedTimeTableResult = courseCoveragePlanDAO.getExtendedTimeTableRecord(academyLoctionId, programId, batchId, periodId, courseId, componentId, sectionId, facultyIds, topicIds, roomId, fromDate, toDate, isAttendanceMarked, dataListCriteria, cancelledSessions, departmentIds);
        for(ExtendedTimeTablePBSModel data : extendedTimeTableResult) {
            // The displayed date and times are always taken from the planned values the DAO
            // returned.
            data.setSessionDate(data.getSessionPlannedDate());
            data.setStartTime(data.getStartPlannedTime());
            data.setEndTime(data.getEndPlannedTime());
            // Faculty names one to six are joined with " , " in fixed order, skipping null or
            // empty ones, e.g. names one and three give "A , C"; if name one is empty the result
            // starts with the separator, e.g. only names two and three give " , B , C".
            String facultyName = "";
            if (data.getFacultyNameOne() != null && !data.getFacultyNameOne().isEmpty()) {
                facultyName = data.getFacultyNameOne();
            }
            if (data.getFacultyNameTwo() != null && !data.getFacultyNameTwo().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameTwo();
            }
            if (data.getFacultyNameThree() != null && !data.getFacultyNameThree().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameThree();
            }
            if (data.getFacultyNameFour() != null && !data.getFacultyNameFour().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameFour();
            }
            if (data.getFacultyNameFive() != null && !data.getFacultyNameFive().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameFive();
            }
            if (data.getFacultyNameSix() != null && !data.getFacultyNameSix().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameSix();
            }

            data.setFaculty(facultyName);
        }
        return extendedTimeTableResult;
    }
}
