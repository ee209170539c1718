package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;

import java.util.List;
import java.util.Map;

/**
 * Interface for {@link FacultyCourseAttendanceDetailDAO} 
 * 
 *
 */
public interface FacultyCourseAttendanceDetailDAO  extends GenericDAO<FacultyCourseAttendanceDetails, Long>{

	/**
	 * method is used to find attendance details using attendance id
	 * @param attendanceId to get data.
	 * @return {@link Map} of attendance details.
	 */
	Map findFacultyCourseAttendanceDetails(Long attendanceId);

	/** 
	 * Find all counts related to attendance for {@link FacultyCourseAttendance} id.
	 * @param referenceId to fetch record.
	 * @return List of data.
	 */
	List<FacultyCourseAttendanceDetails> findByAttendanceId(Long referenceId);

}
