package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyCourseAttendance;
import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;

import java.util.Date;
import java.util.List;

/**
 * Interface for {@link FacultyCourseAttendanceDAO} 
 * 
 *
 */
public interface FacultyCourseAttendanceDAO extends GenericDAO<FacultyCourseAttendance, Long>{

	/**
	 * method is used to find by id
	 * @param id for find data.
	 * @return entity.
	 */
	@Override
	FacultyCourseAttendance findById(Long id);

	/**
	 * method is used to find entity using parameters
	 * @param facultyId references id.
	 * @param courseId parameters to filter data.
	 * @param sectionId to find entity.
	 * @param fromTime to get data.
	 * @param toTime for general data.
	 * @param attendanceDate to get data.
	 * @return entity list.
	 */
	List<FacultyCourseAttendance> isDuplicate(Long facultyId, Long courseId, Long sectionId, Date fromTime, Date toTime, Date attendanceDate);

	/**
	 * method is used to find entity using academy location not updated or read
	 * @param locationId to find entity.
	 * @return entity list.
	 */
	List<FacultyCourseAttendance> findRecordsNotReadOrUpdated(Long locationId);

	/**
	 * find academy location type for location id.
	 * @param locationId to get data.
	 * @return {@link FacultyCourseAttendance}.
	 */
	FacultyCourseAttendance validateAcademyLocation(Long locationId);

	/**
	 * method is used to find entity using academy location ids
	 * @param locationIds to get data.
	 * @return entity list.
	 */
	List<FacultyCourseAttendance> findAllByAcademyLocations(List<Long> locationIds);

	/**
	 * Returns all {@link FacultyCourseAttendanceDetails} using faculty id, date time wise and course wise
	 * @param facultyId to get data.
	 * @param courseId to find attendance for particular course.
	 * @param fromTime for general.
	 * @param toTime to get data.
	 * @param attendanceDate to get data.
	 * @return entity list.
	 */
	List<FacultyCourseAttendanceDetails> getAttendanceDetail(Long facultyId, Long courseId, Date fromTime, Date toTime, Date attendanceDate);

	/**
	 * Returns {@link FacultyCourseAttendance} records datewise and rangewise for perticular faculty
	 * @param facultyName to fetch specific course attendance record.
	 * @param courseId for perticular course record.
	 * @param fromDate to get data.
	 * @param toDate for general.
	 * @return entity list.
	 */
	List<FacultyCourseAttendance> getRecordOfAttendance(String facultyName, Long courseId, Date fromDate, Date toDate);
}
