/*
 * Declares the service contract for course coverage plan records, extending GenericService typed
 * to CourseCoveragePlan so the generic operations apply to that entity. Write calls take a plan
 * paired with a ResourceBooking and report back through a String. Lookups filter by optional ids
 * and date ranges, and report calls return model lists or byte arrays built from an
 * ExportDocumentData. An interface holds no instance state, so any call order or shared state
 * belongs to the implementing class. Several lookups return raw List<Map>, so callers receive
 * untyped keys and values and must cast them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.common.wsentity.FacultyTeachingHourModel;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.common.wsentity.WSSectionGroupModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceForMobileChart;
import in.oblaro.academia.common.wsentity.WSTimeSlotModel;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanMsg;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.CourseProgressTrackerDetailData;
import in.oblaro.academia.server.model.DailyLogOrSessionReportModel;
import in.oblaro.academia.server.model.FacultyWorkloadModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.PendingAttendanceReportModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.model.SessionListModel;
import in.oblaro.academia.server.model.SessionModel;
import in.oblaro.academia.server.util.DateParam;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseCoveragePlanService extends GenericService<CourseCoveragePlan> {

	/**
	 * Takes the plan and its booking as a pair, declares no checked exception and returns a
	 * String. The same pairing recurs in createObject, sessionUpdate and
	 * createSessionObjectForLoader.
	 */
	String create(CourseCoveragePlan courseTimeTable, ResourceBooking courseTtBooking);

	List<Map> findFacultyList(Long programId, Long batchId, Long periodId, Date fromDate, Long roomId,
														List<Long> courseId, Long facultyId);

	/**
	 * Declares the checked ParseException, as findFaculties, getTopicList and generateExcelReport
	 * also do, so every caller must catch or rethrow it.
	 */
	List<String> getTimeSlot(Long courseId, Long variantId, Long roomId,Long facultyId, Date date) throws ParseException;

	/**
	 * Takes the time range as from and to Strings, unlike most methods here, which take Date or
	 * DateParam, so the caller passes text rather than Date values.
	 */
	List<Map> findFaculties(Long roomId, Long capacity, Long courseId, String from, String to) throws ParseException;

	List<Map> getTopicList(Long courseId, Long courseCourseVariantId, Long topicId, Date fromDate, Date toDate, Date endDate, Long roleId) throws ParseException;

	/**
	 * Returns a primitive int, so unlike the Long returned by getSessionCountOfTopic this result
	 * can never be null.
	 */
	int getTopicSessionNo(Long courseId, Long courseVariantId, Long topicId);

	String delete(Long coveragePlanId, String remark, String status , String name);

	List<Map> getCourseProgressData(Date fromDate, Date toDate,List<Long> roomIds,List<Long> facultyIds,List<Long> batchIds);

    /**
     * roomIds, facultyIds and batchIds here are each single Long values, not lists.
     */
    List<CourseCoveragePlan> getCourseCoveragePlanListOfAttendance(Long topicId, Long roomIds, Date fromDate, Date toDate, Date startTime,Long facultyIds,Long batchIds);

	/**
	 * This is the first of four findByCriteria overloads. This one and the SessionModel overload
	 * both take eight arguments, so a call passing null literals in every position is ambiguous to
	 * the compiler and needs casts to pick one.
	 */
	List<CourseCoveragePlan> findByCriteria(String facultyIds, Long courseId, List<Long> status, Long courseVariantId,String facultyIdsWithCancelledStatus,  List<Long> statusIds, Date fromDate, Date toDate);

	List<Map> getStudentAttendance(Long studentEnrollmentId);

	CourseProgressTrackerDetailData getCourseProgressDetailData(Date fromDate, Date toDate, List<Long> roomIds,
			List<Long> facultyIds, List<Long> batchIds);

	/**
	 * includeFaculty is a boxed Boolean, so null is possible as a third value besides true and
	 * false. The same holds for every Boolean parameter in this interface.
	 */
	List<PendingAttendanceModel> getPendingAttendance(Long programId, Long batchId, Long periodId, Long roomId, Long facultyId, Boolean includeFaculty, DataListCriteria searchCriteria);

    List<CourseCoveragePlan> findByCriteria(Long topicId, Long roomId, Long facultyId, Date fromDate, Date toDate);

	List<CourseCoveragePlan> getStudentCalendar(Long studentId, Long batchId, Date fromDate, Date toDate,Long topicId);

	List<CourseCoveragePlan> getFacultyCalendar(Long facultyId);

	List<SessionModel> findByCriteria(Long facultyId, Long batchId, Long periodId, Long roomId, Long variantId, Long topicId, Long facultyId1, Long courseId);

	/**
	 * This single-argument overload takes a list of plan ids, the same argument type that
	 * findAllInstances takes.
	 */
	List<CourseCoveragePlan> findByCriteria(List<Long> coveragePlanIds);

    Long getSessionCountOfTopic(Long topicId);

    String createObject(CourseCoveragePlan courseCoveragePlan, ResourceBooking resourceBookings);

    List<CourseCoveragePlan> findAllInstances(List<Long> coveragePlanIds);

    /**
     * Takes its range as DateParam wrappers, like getSessionList, getCourseList and the extended
     * timetable methods, while getFacultiesWorkload takes plain Date values.
     */
    List<FacultyWorkloadModel> getFacultyWorkload(List<Long> facultyId, Long programId, Long batchId, Long periodId, Long roomId, Long courseId, DateParam fromDate, DateParam toDate);

    /**
     * Returns a raw Map, so the contract fixes neither its key type nor its value type.
     */
    Map getFacultiesWorkload(List<Long> facultyIds, Long periodId, Date fromDate, Date toDate, List<Long> courseIds);

    List<SessionListModel> getSessionList(List<Long> sessionIds, Long programId, Long batchId, Long periodId, Long roomId, Long topicId, DateParam fromDate, DateParam toDate);

	List<CourseListModel> getCourseList(List<Long> sessionIds, Long programId, Long batchId, Long periodId, Long roomId, Long topicId, DateParam fromDate, DateParam toDate);

	/**
	 * Returns the report as a byte array built from the ExportDocumentData, as
	 * getExtendedTimeTableExportReport and getCourseTopicSessionReport also do. Only this one
	 * declares ParseException.
	 */
	byte[] generateExcelReport(ExportDocumentData data) throws ParseException;

    List<DailyLogOrSessionReportModel> getCourseLevelSessionReport(Long programId, Long batchId, Long periodId, Long courseId, Long variantId, List<Long> status,
																										 Date fromDate, Date toDate, String type, Integer searchValue, Long roomId, Long topicId, Long facultyId, Long statusId, List<Long> facultyStatus);

    List<DailyLogOrSessionReportModel> getCompleteDaySessionReport(Long programId, Long batchId,Date date, Date dateWithEndTime, Long periodId,Long courseId,List<Long> facultyIds, Integer attendanceLimit
				, String attendanceType, Long fromEndTime, Long roomId, Long topicId, Long status, List<Long> roomIds, AttendanceType attendStatus, Integer attendanceTypeInteger, Long status1);

    List<CourseCoveragePlan> getRoomWiseCalendar(Long roomId, Date fromDate, Date toDate);

	List<ResourceUtilizationModel> getResourceUtilizationRecord(List<Long> courseIds, Long programId, List<Long> roomIds, Date fromDate, Date toDate, String roomType, String courseType, DataListCriteria searchCriteria);

    List<Map> getSessionCommonFaculty(List<Long> facultyIds, Set<Long> roomIds);

    /**
     * courseOnly is a boxed Boolean and may be null. The CourseCoveragePlanMsg is passed alongside
     * the plan and booking pair.
     */
    String sessionUpdate(CourseCoveragePlan courseCoveragePlan, ResourceBooking courseTtBooking, CourseCoveragePlanMsg msg, Boolean courseOnly);

    List<Long> getClassRoomIdsByCourseVarient(Long periodId,Date fromDate, Date toDate);

    List<CourseCoveragePlan> getFacultyCalendarWithDate(Long facultyId, Date fromDate, Date toDate);

    List<WSTimeSlotModel> getDetailedSessionTimeSlot(Long courseId, Long periodId, Date startTime, Date endTime);

    List<ExtendedTimeTablePBSModel> getExtendedTimeTableRecord(Long programId, Long batchId, Long periodId, Long roomTypeId, Long facultyTypeId, Long facultyId, Long statusId, List<Long> facultyIds, List<Long> batchIds, Long createdByUserId, DateParam fromDate, DateParam toDate, Boolean all,DataListCriteria searchCriteria,Boolean s, List<Long> roomIds);

    List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecord(Long programId, Long batchId, Long periodId, Long batchIds, Long facultyTypeId, List<Long> facultyId, List<Long> roomTypeId, Long statusId, DateParam fromDate, DateParam toDate, Boolean all,DataListCriteria searchCriteria,Boolean s, Long roomId, Long facultyId1, Long topicId, Long courseId, Boolean includeCancelled, List<Long> facultyIds);

    /**
     * includeFaculty is a String here, whereas getPendingAttendance takes it as a Boolean.
     * roomIds, facultyIds and createdByUserIds are each single Long values.
     */
    List<PendingAttendanceReportModel> getPendingAttendanceRecord(Long programId, Long batchId, Long periodId, Long roomId, Long facultyId, Long roomIds, String includeFaculty, Long topicId, Long createdByUserId, Long facultyIds, Long createdByUserIds, Date fromDate, Date toDate, Boolean includeUnAttended,DataListCriteria searchCriteria);

    List<CourseCoveragePlan> getFacultyDetailedSchedule(Long facultyId, Long programId, Long batchId, Long periodId, Long roomId, String status,Long topicId,Long facultyId1, Date fromDate, Date toDate);

    byte[] getExtendedTimeTableExportReport(ExportDocumentData exportData);

	/**
	 * Returns void, so anything it produces can reach the caller only through the passed objects
	 * and the three passed lists.
	 */
	void createSessionBookingObject(CourseCoveragePlan courseTimeTable, ResourceBooking courseTtBooking, List<CourseCoveragePlan> courseCoveragePlans, List<ResourceBooking> resourceBookings, List<CourseCoverageResourceBooking> courseCoverageResourceBookings);

    /**
     * Receives the booking together with three conflict maps, each keyed by String and holding
     * lists of ResourceBookingConflictModel. The String result is the only direct return value.
     */
    String checkSessionBookingConflict(Boolean includeUnAttended,ResourceBooking courseTtBooking, Map<String, List<ResourceBookingConflictModel>> facultyConflict, Map<String, List<ResourceBookingConflictModel>> roomConflict, Map<String, List<ResourceBookingConflictModel>> batchConflict);

    /**
     * The result is a boxed Long, which the language allows to be null, so unboxing it without a
     * check can throw a NullPointerException.
     */
    Long getCourseCoveragePlanId(Long courseId, Long periodId, Long facultyId, Date startTime, Date endTime, Date date);

	List<FacultyTeachingHourModel> getFacultyTeachingHour(Long programId, Long batchId, Long periodId, DataListCriteria criteria);

    List<FacultyTeachingHourModel> getFacultyActualAndEstimatedTeachingHour(Long facultyId, Long periodId, DataListCriteria criteria);

	List <Map> getDetailedTimeTableSectionGroupWise(Long batchId, Long periodId);

    List<String> getDetailedTimeTableColumnName(Long batchId, Long periodId);

    List<WSSectionGroupModel> getDetailedTimeTableByIds(List<Long> sectionGroupId, DataListCriteria criteria);

	List<Date> findAllSessionDateBycourseAndvariantId(Long courseCourseVariantId, Long variantId,Long sessionNo);

	List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecordForLoader(Long batchId, Long variantId, List<Long> facultyId, List<Long>  roomTypeId,List<Long>  courseIds, Long statusIds);

	byte[] getCourseTopicSessionReport(ExportDocumentData exportData);

	List<ExtendedTimeTablePBSModel> getExtendedTimeTablePBSRecordForLoader(Long batchId,Long variantId,List<Long> facultyId,Long roomTypeId,List<Long> courseCourseVariantId,Long statusId);

	List<CourseCoveragePlan> findByAttendanceId(List<Long> studentAttendanceIds);

    List<ExtendedTimeTableCBSModel> getCancleSessionForStudentPortal(Long studentId, List<Long> all, DateParam fromDate, DateParam endTime, Long key, DataListCriteria searchCriteria);

	List<WSStudentCourseAttendanceForMobileChart> findAttendanceDashboardForMobile(Long loginId,Long periodId, Date startDate, Date endDate, Boolean flag);

    List<WSSectionGroupModel> findAllCurrentSession(Long batchId, Long variantId);

	List<Map> findFacultyListByCourseVariantId(Long courseCourseVariantId);

	void createMSTeamsSession(Long coveragePlanId);

	String createSessionObjectForLoader(CourseCoveragePlan courseTimeTable, ResourceBooking courseTtBooking);

}
