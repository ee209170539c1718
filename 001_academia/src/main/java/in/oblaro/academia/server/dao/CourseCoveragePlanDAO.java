/*
 * Declares the data-access contract for CourseCoveragePlan entities keyed by Long, extending
 * GenericDAO with many read queries and one bulk write. The queries filter on combinations of
 * course, course variant, section, faculty, location, classroom and date or time-slot bounds. They
 * return entity lists, single entities, id lists, raw Map rows, NameValueModel pairs or report and
 * web-service models. No call order is implied by the signatures, but many names are overloaded,
 * so the query that runs depends on the exact argument types a caller supplies.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.model.CourseVarientAdmissionModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.common.wsentity.FacultyTeachingHourModel;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSSectionGroupModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.CourseTopicsSessionwiseModel;
import in.oblaro.academia.server.model.ExtendedTimeTableReportDBModel;
import in.oblaro.academia.server.model.FacultyWorkloadExcelReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.PendingAttendanceReportModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseCoveragePlanDAO extends GenericDAO<CourseCoveragePlan, Long> {

    /**
     * Combines single course, variant, section, session and location filters with a list of
     * coverage plan ids, and returns raw Map rows whose keys callers must match.
     */
    public List<Map> findFacultyList(Long courseId, Long courseVarientId, Long sectionId, Date date,
                                     Long sessionNo, List<Long> courseCoveragePlanIds, Long academyLocationId);

    List<Map> getTimeSlot(Long courseId, Long courseVarientId, Long sectionId, Long sessionNo, Date date);

    /**
     * Takes the same course, variant, section, date and time-slot bounds as getTopicList, so one
     * filter set can feed both the faculty lookup and the topic lookup.
     */
    public List<Map> findFaculty(Long courseId, Long courseVarientId, Long sectionId, Date date, Date timeSlotFrom, Date timeSlotTo);

    public List<Map> getTopicList(Long courseId, Long courseVarientId, Long sectionId, Date date, Date timeSlotFrom, Date timeSlotTo);

    /**
     * The primitive int return leaves no null result for a caller to check.
     */
    int getTopicSessionNo(Long courseId, Long courseVarientId, Boolean isActive, Long topicId);

    public List<CourseCoveragePlan> getCourseProgressData(Date fromDate, Date toDate, List<Long> locationId, List<Long> couorseVarientId, List<Long> sectionIds);

    public List<CourseCoveragePlan> getCourseCoveragePlanListOfAttendance(
            Long subId, Long locationId, Date date, Date fromDate,
            Date toDate, Long facultyId, Long roomId);

    public List<Long> checkAllSessionCompleted(List<Long> topicId);

    /**
     * First of seven findByCriteria overloads, all returning a list of plans. Two take nine
     * parameters: one starts with studentId and uses plain Dates, the other starts with a course
     * id list and uses DateParam bounds. A call made only of null literals therefore needs casts
     * to choose between them.
     */
    public List<CourseCoveragePlan> findByCriteria(String batchCode, Long sectionId, List<Long> courseId, List<Long> sessionsNo,
                                                   Date fromDate, Date toDate);

    public List<Map> getStudentConductedAttended(Long locationId, AttendanceStatus attendanceStatus, String studentCode);

    List<CourseCoveragePlan> getPendingAttendance(Long courseId, Long facultyId,
                                                  Long semesterId, Long sectionId, Long batchId, Boolean isAttendedByCurrUsr,
                                                  DataListCriteria dataListCriteria);

    /**
     * Here sessionNo comes before sectionId, the reverse of findFacultyList, and locationId
     * follows the date range.
     */
    List<CourseCoveragePlan> findByCriteria(Long courseId, Long courseVarientId, Long sessionNo, Long sectionId, Date fromDate, Date toDate, Long locationId);

    public List<CourseCoveragePlan> findByCriteria(Long coursId, Long couoseVarientId, Long secationId,
                                                   Date startTime, Date endTime);

    List<CourseCoveragePlan> findByCriteria(Long studentId, Long courseId, Long batchId, Long sessionNo, Date fromDate, Date toDate, Long timeSlotId, Long locationId, Long facultyId);

    /**
     * Uses the filters of the nine-parameter studentId overload without studentId and with
     * sectionId added, and moves the time bounds to the end.
     */
    List<CourseCoveragePlan> findByCriteriaForFaculty(Long courseId, Long batchId, Long sessionNo, Long sectionId, Long timeSlotId, Long locationId, Long facultyId, Date startTime, Date endTime);

    List<CourseCoveragePlan> findByCriteria(List<Long> courseVarientIds, Date fromDate, Date toDate);

    public List<CourseCoveragePlan> getFacultySessions(Long userId);

    public List<CourseCoveragePlan> findByCriteria(Long courseId, Long courseVarientId, Long divisionId, Long subjectId, Long fromSessionNo, Long endSessionNo, Long timeSlotId, Long locationId);

    /**
     * Returns a boxed Long count, unlike the int from getTopicSessionNo, so a caller that unboxes
     * it should allow for null.
     */
    Long getSessionCountOfTopic(Long topicId);

    List<CourseCoveragePlan> findAllInstances(List<Long> instanceIds);

    List<CourseCoveragePlan> findByCriteria(List<Long> courseIds, Long subjectId, Long departmentId, Long divisionId, Long periodId, Long timeSlotId, DateParam fromTimeSlot, DateParam toTimeSlot, Boolean isActive);

    public List<CourseCoveragePlan> findByFilters(List<Long> courseIds);

    List<FacultyWorkloadExcelReportModel> generateExcelReport(List<Long> courseIds, Long courseVarientId, Long facultyId, Long departmentid, Long batchId, Long divisionId, DateParam fromDate, DateParam toDate);

    /**
     * Overloaded with the single-id form below: a list of attendance ids gives a list of plans,
     * and one id gives one plan.
     */
    List<CourseCoveragePlan> findByAttendanceId(List<Long> attendanceId);

    CourseCoveragePlan findByAttendanceId(Long attendanceId);

    /**
     * Takes fifteen filters. batchCode and facultyIds are Long lists, faculty can also be given
     * singly as facultyId, and the rest are single Longs, two Dates and a Boolean.
     */
    List<PendingAttendanceModel> findPendingAttendanceRecord(List<Long> batchCode, Long caseName, Long sectCode,
                                                             Long facultyId, Long courseId, Long deptId, Long batchId, 
                                                             Long periodId, Date fromDate, Date toDate, Boolean isActive, List<Long> facultyIds,
                                                             Long semesterId, Long intakeId, Long admissionId);

    List<CourseCoveragePlan> getRoomWiseCalendar(Long classRoomId, Date fromDate, Date todate);

    /**
     * Mixes Date bounds with String fromTime and toTime, so times of day arrive as text; batchCode
     * and classRooms are lists, and the java.util.Date qualifiers name the same type as the
     * imported Date.
     */
    List<ResourceUtilizationModel> getResourceUtilizationRecord(List<Long> batchCode, Long caseName,
                                                                List<Long> classRooms, java.util.Date fromDate, java.util.Date toDate, 
                                                                String fromTime, String toTime, DataListCriteria criteria, Long locationId);

    List<CourseCoveragePlan> findByCriteriaWithCourseType(Long facultyId, Long courseType, Date fromDate, Date toDate);

    /**
     * Takes the AcademyLocation entity rather than its id, and lists todate before fromDate, so
     * callers must pass the end date first.
     */
    List<CourseVarientAdmissionModel> findCourseVarientandAdmissionId(AcademyLocation accademyLocation, Date todate, Date fromDate, Boolean isFaculty, Date maxDate);

    List<PendingAttendanceModel> findMarkedAttendanceRecord(Long courseVarientid, Long secationId, Date fromDate, Date toDate);

    /**
     * Department ids come as a List and course variant ids as a Set.
     */
    List<Map> getSessionCommonFaculty(List<Long> departmentIds,Set<Long> courseVarientiIds);
	
	/**
	 * Returns one plan, not a list, for an exact course, section, date, slot, faculty and
	 * classroom combination.
	 */
	CourseCoveragePlan getPlannedSession(Long courseId,Long sectionId,
    		Date date,Date timeslotfrom,Date timeslotTo,Long facultyId,Long classroomId);

    List<Long> getClassRoomIdsByCourseVarient(Long academyLocationId, Date fromDate, Date toDate);

    List<CourseCoveragePlan> getFacultySessionsWithDate(Long userId, Date fromDate, Date toDate);
    
    List<Map> getDetailedSessionTimeSlot(Long locationId,Long sectionId,Date startTime,Date endTime);

    /**
     * Takes sixteen arguments, among them a single semesterId and a semesterIds list, DateParam
     * bounds, a DataListCriteria and resourceUserId. Since most are Longs, a misordered argument
     * still compiles.
     */
    List<ExtendedTimeTablePBSModel> getExtendedTimeTableRecord(Long department, Long batchId,
                                                               Long section, Long faculty, Long computerLab, Long lectureHall, Long semesterId
            , List<Long> semesterIds, List<Long> admissionIds, Long intakeId, DateParam fromDate, DateParam toDate, Boolean isCourse, DataListCriteria criteria, Boolean isActive, List<Long> resourceUserId);

    /**
     * CBS form with nineteen arguments, adding study-plan and course id lists, masterCourseId,
     * strCourseId and a showAlreadyPublished flag.
     */
    List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecord(Long resourceId, Long resourceType,
                                                                  Long secCodeId, Long facultyId, Long intakeId, List<Long> studyPlanId, List<Long> courseIds,
                                                                  Long semesterId, DateParam fromDate, DateParam toDate, 
                                                                  Boolean iscourse, DataListCriteria criteria, Boolean isActive, Long departmentId, Long admissionId, Long masterCourseId, Long strCourseId, Boolean showAlreadyPublished, List<Long> resourceUserId);

    List<CourseListModel> findCourseListByCourseVarient(List<Long> courseVarientIds);

    List<Map> getCourseWiseSession(Long departmentId, Date fromDate, Date toDate);

    /**
     * academySessionMapId is a Boolean, not a Long, so callers pass a flag in that position,
     * between toDate and criteria.
     */
    List<PendingAttendanceReportModel> getPendingAttendanceRecord(Long courseCode, Long courseName,
                                                                  Long sectionCode, Long facultyId, Long classRoom,
                                                                  Long slotAllocated, String component, Long departmentId, Long admissionId, Long secCodeId, Long intakeId, Date fromDate, Date toDate, Boolean academySessionMapId,
                                                                  DataListCriteria criteria);

    List<Map> getCurrentDateFacultySession(Set<Long> facultyIds,Long locationId ,Date fromDate,Date toDate);

    /**
     * Takes the same department and date parameters as getCourseWiseSession.
     */
    List<Map> getCourseWiseSessionForPdf(Long departmentId, Date fromDate, Date toDate);

    List<CourseCoveragePlan> getFacultyDetailedSchedule(Long facultyId, Long departmentId,
                                                        Long pendingAttendanceStatus, Long courseCodeIds, Long sectionId,
                                                        String classRoomIds, Long timeSlotIds, Long locationId, Date fromDate, Date toDate);

    /**
     * Report form of the PBS query. It returns ExtendedTimeTableReportDBModel rows and, like the
     * CBS report form below, takes no DataListCriteria.
     */
    List<ExtendedTimeTableReportDBModel> getExtendedTimeTablePBSReportRecord(Long department, Long semesterId,
                                                                     Long sectCodeName, Long faculty, Long classRoom, Long slotAllocated
            , Long admissionId, Long intakeId, List<Long> studyPlanId, List<Long> courseIds, Long timeSlotId, DateParam fromDate, DateParam toDate, Boolean isCourse, Boolean isActive);

    List<ExtendedTimeTableReportDBModel> getExtendedTimeTableCBSReportRecord(Long resourceId, Long resourceType,
                                                                     Long secCodeId, Long facultyId, Long intakeId, 
                                                                     Long departmentId, Long admissionId, Long locationId,
                                                                     List<Long> studyPlanId, List<Long> courseIds,
                                                                     Long semesterId, 
                                                                     DateParam fromDate, DateParam toDate, Boolean iscourse, Boolean isActive);

    /**
     * Overloaded with the Set-and-Boolean form further down; this form bounds the count by a date
     * range.
     */
    List<NameValueModel> findSessionCountInCourseVariants(Set<Long> courseVariantIds, Date fromDate, Date toDate);

    List<NameValueModel> findMaxSessionNumberInCourseVariants(Set<Long> courseVariantIds);

    /**
     * Returns a single Long id from a course, section, hashCode and three Date values.
     */
    Long getCourseCoveragePlanId(Long coursCode, Long sectionCode, Long hashCode, Date localDateTime, Date startTime, Date endTime);

    /**
     * Bulk write taking plans as values of a String-keyed Map, whereas the resource-booking DAO's
     * createAllObject takes a List.
     */
    void createAllObject(Map<String, CourseCoveragePlan> courseCoveragePlanMap);

    List<FacultyTeachingHourModel> getFacultyTeachingHour(Long locationId, Long instituteId, Long sesionId, DataListCriteria riteria);

    /**
     * Also returns FacultyTeachingHourModel rows, but without the session id parameter that
     * getFacultyTeachingHour takes.
     */
    List<FacultyTeachingHourModel> getFacultyActualAndEstimatedTeachingHour(Long locationId, Long instituteId, DataListCriteria riteria);

    List<WSSectionGroupModel> getDetailedTimeTableSectionGroupWise(Long locationId, Long accessibleLocationId, Date fromDate, Date toDate, List<Long> sectionGroupId, DataListCriteria criteria);

    public List<Date> findAllSessionDateBycourseAndvariantId(Long courseCode, Long courseName, Long sectionId);

    List<NameValueModel> findSessionCountInCourseVariants(Set<Long> courseVariantIds, Boolean isScheduleGenerated);

    /**
     * Loader form of the CBS query with six filters and no date range or criteria.
     */
    List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecordForLoader(Long batchId, Long intakeId, List<Long> secCodeIds, List<Long> coursCodeIds, List<Long> Id, Long locationId);

    List<CourseTopicsSessionwiseModel> getCourseTopicSessionReport(Long programId, Long intakeId, Long semesterId, Long locationId);

    List<WSAssignFaculty> findFacultiesByCourseVariantIds(Long courseVariantId, Long academicSessionId);

    List<ExtendedTimeTablePBSModel> getExtendedTimeTablePBSRecordForLoader(Long intakeId, Long departmentId, List<Long> semesterIds,Long strCourseId, List<Long> courseIds, Long locationId);

    List<Map> findAllFacultyByCourseCoveragePlanId(Long coursId, Boolean iscourse);

    List<ExtendedTimeTableCBSModel> getCancleSessionForStudentPortal(Long secCodeId, List<Long> studyPlanId, DateParam fromDate, DateParam toDate, Long locationId, DataListCriteria criteria);

    List<CourseCoveragePlan> findAttendanceDashboardForMobile(Long courseId, Long sectionId, Date fromDate, Date toDate, Boolean isScheduled);

    List<StudentCourseWiseAttendanceDetailModel> getCourseCoveragePlanByCourseVarientAndPeriodIds(List<Long> courseVarientIds, Long studentId);

    List<WSSectionGroupModel> findAllCurrentSession(Long secCodeId, Long locationId);

    List<Long> findCourseListByCourseVarientIds(List<Long> courseVarientId);

    List<Map> findFacultyListByCourseVariantId(Long courseVariantId);

    /**
     * Has the same parameter and return types as findCourseListByCourseVarientIds, so the two are
     * interchangeable at the call site; findCourseListByCourseVarient returns CourseListModel rows
     * instead.
     */
    List<Long> findCourseListByCourseVarientIdsOptimized(List<Long> courseVariantIds);
}
