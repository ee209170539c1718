/*
 * Declares the service contract for FacultyAttendanceDashboardDateWise entities, adding nothing to
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FacultyAttendanceDashboardDateWise;

public interface FacultyAttendanceDashboardDateWiseService extends GenericService<FacultyAttendanceDashboardDateWise> {

}
