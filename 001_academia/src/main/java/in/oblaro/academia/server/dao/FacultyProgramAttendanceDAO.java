package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyProgramAttendance;

import java.util.Date;
import java.util.List;

/**
 * Interface for {@link FacultyProgramAttendance}
 *
 */
public interface FacultyProgramAttendanceDAO extends GenericDAO<FacultyProgramAttendance, Long>{	

	/**
	 * method is used to find FacultyProgramAttendance on basis of date
	 * @param attendanceDate
	 * @return entity FacultyProgramAttendance
	 */
	FacultyProgramAttendance isDuplicateDateWise(Date attendanceDate);

	/**
	 * method is used to find FacultyProgramAttendance on basis of date time
	 * @param attendanceDate
	 * @param fromTime
	 * @param toTime
	 * @return list of FacultyProgramAttendance
	 */
	List<FacultyProgramAttendance> isDuplicateDateTimeWise(Date attendanceDate, Date fromTime, Date toTime);

	/**
	 * method is used to get list of FacultyProgramAttendance on basis of transaction id
	 * @param attendanceMarkedTransactionIds
	 * @return list of FacultyProgramAttendance
	 */
	List<FacultyProgramAttendance> findAllByIds(List<Long> attendanceMarkedTransactionIds);

	/**
	 * method is used to get list of FacultyProgramAttendance on basis of academy location
	 * @param locationId
	 * @return list of FacultyProgramAttendance
	 */
	List<FacultyProgramAttendance> findRecordsNotReadOrUpdated(Long locationId);

	/**
	 * method is used to get FacultyProgramAttendance record using academy location
	 * @param locationId
	 * @return FacultyProgramAttendance
	 */
	FacultyProgramAttendance validateAcademyLocation(Long locationId);

	/**
	 * method is used to get list of FacultyProgramAttendance on basis of attendance date
	 * @param userId
	 * @param primaryName
	 * @param fromDate
	 * @param toDate
	 * @param programId
	 * @return list of FacultyProgramAttendance
	 */
	List<FacultyProgramAttendance> getAttendanceRecords(Long userId, String primaryName, Date fromDate, Date toDate,	Long programId);

	/**
	 * method is used to get FacultyProgramAttendance  on basis of faculty id and attendance date
	 * @param facultyId
	 * @param attendenceDate
	 * @return FacultyProgramAttendance
	 */
	List<FacultyProgramAttendance> getAttendanceDetail(Long facultyId, Date attendenceDate);

	/**
	 * method is used to get list of FacultyProgramAttendance on basis of attendance date
	 * @param facultyName
	 * @param programId
	 * @param fromDate
	 * @param toDate
	 * @return list of FacultyProgramAttendance
	 */
	List<FacultyProgramAttendance> getRecordOfAttendance(String facultyName, Long programId, Date fromDate, Date toDate);

	/**
	 * method is used to get list of FacultyProgramAttendance on basis of attendance date
	 * @param facultyName
	 * @param programId
	 * @param fromDate
	 * @param toDate
	 * @return list of FacultyProgramAttendance
	 */
	List<FacultyProgramAttendance> getMarkedAttendance(String facultyName, Long programId, Date fromDate, Date toDate);
}
