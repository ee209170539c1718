/*
 * Declares the service contract for FacultyProgramAttendance entities. It adds two save paths,
 * complete-day and multi-session, and duplicate checks by date and by date-time window. It also
 * adds a bulk status update over ids, an id-keyed map lookup, a location check, summary and detail
 * attendance queries, and four pending-attendance GridData queries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.server.entity.FacultyProgramAttendance;
import in.oblaro.academia.server.model.PendingAttendanceModel;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface FacultyProgramAttendanceService extends GenericService<FacultyProgramAttendance> {

	/**
	 * Takes only the attendance list, while the multi-session save below also takes a WSDateTime
	 * list. Both return a String.
	 */
	String saveFacultyCompleteDayAttendance(List<FacultyProgramAttendance> attendance);

	String saveFacultyMultiSessionAttendance(List<FacultyProgramAttendance> attendance, List<WSDateTime> localDate);

	/**
	 * Checks by date alone, whereas isDuplicateDateTimeWise adds a from-to time window. Each
	 * returns a single record.
	 */
	FacultyProgramAttendance isDuplicateDateWise(Date date);

	FacultyProgramAttendance isDuplicateDateTimeWise(Date validLocalDateTime, Date fromTime, Date toTime);

	/**
	 * Applies one new AttendanceStatus and AttendanceType across every listed attendance id and
	 * returns a String.
	 */
	public String bulkUpdate(List<Long> attendanceIds, AttendanceStatus newStatus, AttendanceType attendanceType);
	
	/**
	 * Returns the records keyed by Long, which lets callers look up each requested id directly
	 * instead of scanning a list.
	 */
	public Map<Long, FacultyProgramAttendance> findAllByIds(List<Long> attendanceIds);

	FacultyProgramAttendance validateAcademyLocation(Long academyLocationId);

	/**
	 * Takes a free-text search and a date range but no academy location id, unlike the
	 * location-scoped pending queries further down.
	 */
	public GridData<PendingAttendanceModel> getPendingAttendance(String searchText, Date fromDate,
			Date toDate, DataListCriteria dataListCriteria);

	/**
	 * Each filter is a separate Long argument: faculty, program, course, components, batch,
	 * location and attendance type, over a from-to date range.
	 */
	public List<AttendanceSummary> getFacultyAttendance(Long facultyId, Date fromDate, Date toDate,
			Long programId, Long courseId, Long componentsId, Long batchId, Long academyLocationId, Long attendanceType);

	/**
	 * Takes the same filters as getFacultyAttendance but returns a HashMap of String to Object. It
	 * declares ParseException, so callers must handle that checked exception.
	 */
	HashMap<String, Object> getDetailedData(Long facultyId, Date fromDate, Date toDate, Long programId, Long courseId,
			Long componentsId, Long batchId, Long academyLocationId, Long attendanceType) throws ParseException;

	/**
	 * Scoped by an employee type string instead of an academy location id.
	 */
	GridData<PendingAttendanceModel> getOtherEmployeePendingAttendance(String facultyName, Date fdate, Date tdate,
			String employeeType, DataListCriteria dataListCriteria);

	/**
	 * get count of pending attendance
	 */
	GridData<PendingAttendanceModel> getCountOfPendingAttendance(String facultyName, Date date,
			Date date2, Long academyLocationId, DataListCriteria dataListCriteria);

	/**
	 * get pending attendance dates
	 */
	GridData<PendingAttendanceModel> getPendingAttendanceDates(String facultyName, Date date,
			Date date2, Long academyLocationId, DataListCriteria dataListCriteria);

	/**
	 * Takes the same faculty name, date range, location id and DataListCriteria as the two
	 * pending-attendance queries above.
	 */
	GridData<PendingAttendanceModel> getFacultyMarkedAttendance(String facultyName, Date fdate, Date tdate,
			Long academyLocationId, DataListCriteria dataListCriteria);



}
