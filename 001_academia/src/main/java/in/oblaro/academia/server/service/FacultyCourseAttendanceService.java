/*
 * Declares the service contract for FacultyCourseAttendance entities. It adds a save for a list of
 * attendance records with local date-times and a bulk flag, a duplicate lookup, a location check,
 * a utilization query and a detail query. Three further queries return pending-attendance GridData
 * that share the same shape: faculty name, a date range, a location id and DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.server.entity.FacultyCourseAttendance;
import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;
import in.oblaro.academia.server.model.FacultyUtilizationModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;

import java.util.Date;
import java.util.List;

public interface FacultyCourseAttendanceService extends GenericService<FacultyCourseAttendance> {

	/**
	 * Returns a String instead of the saved entities. The attendance list, the WSDateTime list and
	 * the isBulk flag arrive together in one call.
	 */
	String saveFacultyCourseAttendance(List<FacultyCourseAttendance> attendance, List<WSDateTime> localDate,
			boolean isBulk);

	/**
	 * Redeclares the inherited findById with FacultyCourseAttendance as its return type.
	 */
	@Override
	FacultyCourseAttendance findById(Long id);

	/**
	 * Returns a list of records rather than a boolean, so callers get back the matching attendance
	 * itself. It is keyed by program, course, attendee, a from-to time window and a local date.
	 */
	List<FacultyCourseAttendance> isDuplicate(Long programId, Long courseId, Long courseAttendeesId, Date fromTime,
			Date toTime, Date localDate);

	/**
	 * Takes only an academy location id and returns a single FacultyCourseAttendance.
	 */
	FacultyCourseAttendance validateAcademyLocation(Long academyLocationId);

	/**
	 * Takes a list of faculty ids and returns one FacultyUtilizationModel list.
	 */
	List<FacultyUtilizationModel> getFacultyUtilization(List<Long> facultyId);

	List<FacultyCourseAttendanceDetails> getAttendanceDetail(Long facultyId, Long programId, Date fromDate, Date toDate,
			Date localDate);

	/**
	 * get count of pending attendance
	 */
	GridData<PendingAttendanceModel> getCountOfPendingAttendance(String facultyName, Date fromDate,
			Date toDate, Long academyLocationId, DataListCriteria dataListCriteria);

	/**
	 * get pending attendance dates
	 */
	GridData<PendingAttendanceModel> getPendingAttendanceDates(String facultyName,
			Date fromDate, Date toDate, Long academyLocationId, DataListCriteria dataListCriteria);

	/**
	 * Takes the same arguments as the two pending-attendance queries above and returns the same
	 * GridData type.
	 */
	GridData<PendingAttendanceModel> getFacultyMarkedAttendance(String facultyName, Date fromdate, Date toDate,
			Long academyLocationId, DataListCriteria dataListCriteria);

}
