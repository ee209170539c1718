/*
 * Exposes one GET endpoint, restricted to the COREERP authority, that asks
 * FacultyAttendanceDashboardFacultyWiseService to update the faculty-wise dashboards and returns
 * the service's string result to the caller as JSON.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.FacultyAttendanceDashboardFacultyWiseService;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/facultyAttendanceDashboardFacultyWise")
public class FacultyAttendanceDashboardFacultyWiseResource {

	@Autowired
	private FacultyAttendanceDashboardFacultyWiseService facultyAttendanceDashboardFacultyWiseService;

	@GET
	@Path("/update")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public String updateDashboards() {
		return facultyAttendanceDashboardFacultyWiseService.updateDashboards();
	}
}
