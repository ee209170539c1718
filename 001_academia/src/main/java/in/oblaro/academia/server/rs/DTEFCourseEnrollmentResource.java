/*
 * Exposes one lookup under "/dtefCourseEnrollment" that returns name/value pairs matching a query
 * string. It accepts callers holding either the COREERP or the PUBLIC authority and passes the
 * work to DTEFCourseEnrollmentService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.DTEFCourseEnrollmentService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("dtefCourseEnrollmentResource")
@Path("/dtefCourseEnrollment")

public class DTEFCourseEnrollmentResource {
	@Autowired
	private DTEFCourseEnrollmentService dtefCourseEnrollmentService;

	@GET
	@Path("/findResponse")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> getResponseData(@QueryParam("qry") String qry) {
		// The qry text is passed through as is, and the service decides how it matches.
		return dtefCourseEnrollmentService.getResponseData(qry);
	}

}
