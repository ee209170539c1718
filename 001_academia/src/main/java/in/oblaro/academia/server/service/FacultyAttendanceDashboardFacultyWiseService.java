/*
 * Declares the service contract for FacultyAttendanceDashboardFacultyWise entities, adding one
 * parameterless method that returns a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FacultyAttendanceDashboardFacultyWise;

public interface FacultyAttendanceDashboardFacultyWiseService extends GenericService<FacultyAttendanceDashboardFacultyWise> {
	String updateDashboards();

}
