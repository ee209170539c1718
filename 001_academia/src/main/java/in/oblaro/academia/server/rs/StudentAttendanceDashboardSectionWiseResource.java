/*
 * Provides one COREERP-guarded GET endpoint that triggers the service's section-wise attendance
 * dashboard update and returns the string the service reports.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.StudentAttendanceDashboardSectionWiseService;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentAttendanceDashboardSectionWise")
public class StudentAttendanceDashboardSectionWiseResource {
	
	@Autowired
	private StudentAttendanceDashboardSectionWiseService studentAttendanceDashboardSectionWiseService;

	@GET
	@Path("/update")
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateDashboards() {
		return studentAttendanceDashboardSectionWiseService.updateDashboards();
	}
}
