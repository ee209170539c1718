/*
 * Persistence contract for LeaveReport over GenericDAO and Long. It offers three deleteAttendance
 * overloads, a deleteLeaveReport, and finders by section, person or service request.
 * getFacultyLeaveReport returns LeaveReportModel projections instead of entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.model.LeaveReportModel;

import java.util.Date;
import java.util.List;

public interface LeaveReportDAO extends GenericDAO<LeaveReport, Long> {

	void deleteAttendance(Long personId, Date fromDate);

	/**
	 * Every date parameter has the same type, so the compiler cannot catch swapped dates. Here the
	 * order is fromDate, toDate, then date. The seven-argument overload takes date before fromDate
	 * and toDate.
	 */
	void deleteAttendance(Long personId, Date fromDate,  Date toDate, Date date);

	void deleteAttendance(Long personId, Date date, Date fromDate, Date toDate, Long courseId, Long sectionId,
			Long programId);

	List<LeaveReport> getLeaveReportsForServiceRequest();

	List<LeaveReport> findBySectionAndDate(Long sectionId, Date fromDate, Date tillDate,Date date, Long periodId, Long programId);

	List<LeaveReport> getLeaveReportRecord(Long personId,Long sectionId, Long courseId, Long programId, Long locationId,
			Date fromDate, Date tillDate,Date date,Long leaveTypeId);

	/**
	 * academicTermId, programId and courseID are lists, while every other filter is a single
	 * value.
	 */
	List<LeaveReportModel> getFacultyLeaveReport(Long academyId, Long locationId, Date date, Date tillDate, Long leaveTypeId,
			List<Long> academicTermId, Long academicYearId, Long periodId, List<Long> programId, List<Long> courseID, Long staffId,
			String status, Long roleId);

	void deleteLeaveReport(Long personId, Long sectionId, Long courseId, Long programId, Long locationId, Date date);

}
