package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyAttendanceDashboardFacultyWise;

/**
 * Interface for {@link FacultyAttendanceDashboardFacultyWise} 
 * 
 *
 */
public interface FacultyAttendanceDashboardFacultyWiseDAO extends GenericDAO<FacultyAttendanceDashboardFacultyWise, Long>{

	/**
	 * method is used to find FacultyAttendanceDashboardFacultyWise using academy location id and faculty id
	 * @param academyLocationId
	 * @param facultyId
	 * @return FacultyAttendanceDashboardFacultyWise
	 */
	FacultyAttendanceDashboardFacultyWise findByAcademyLocationFaculty(Long academyLocationId, Long facultyId);

}
