/*
 * Serves one GET endpoint under /attendanceMachineUserMapping that returns a user's
 * WSUserBMDetails list straight from AttendanceUserMappingService, for callers with COREERP
 * authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSUserBMDetails;
import in.oblaro.academia.server.service.AttendanceUserMappingService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/attendanceMachineUserMapping")
public class AttendanceUserMappingResource {


	@Autowired
	AttendanceUserMappingService attendanceUserMappingService;

	@GET
	@Path("/findByUserId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserBMDetails> findByUserId(@QueryParam("userId") Long userId) {
		// The userId parameter is passed through unchanged, so a request without it reaches the
		// service with null.
		return attendanceUserMappingService.findByUserId(userId);
	}
}
