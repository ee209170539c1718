package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyAttendanceDashboardDateWise;

import java.util.Date;

/**
 * Interface for {@link FacultyAttendanceDashboardDateWise} 
 * 
 *
 */
public interface FacultyAttendanceDashboardDateWiseDAO extends GenericDAO<FacultyAttendanceDashboardDateWise, Long>{

	/**
	 * method is used to find FacultyAttendanceDashboardDateWise using academy location id and date
	 * @param academyLoactionId
	 * @param date
	 * @return FacultyAttendanceDashboardDateWise
	 */
	FacultyAttendanceDashboardDateWise findByAcademyLocationDate(Long academyLoactionId, Date date);

}
