/*
 * Binds GenericService to StudentAttendanceDashboardSectionWise entities and adds one
 * argument-free method returning a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentAttendanceDashboardSectionWise;

public interface StudentAttendanceDashboardSectionWiseService extends GenericService<StudentAttendanceDashboardSectionWise> {

	String updateDashboards();

}
