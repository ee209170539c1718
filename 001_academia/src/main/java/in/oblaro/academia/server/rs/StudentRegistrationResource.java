/*
 * Accepts a student registration as JSON, for callers with the COREERP authority, and passes the
 * whole object unchanged to the registration service.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSStudentRegistration;
import in.oblaro.academia.server.service.StudentRegistrationService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentRegistration")
@Api
public class StudentRegistrationResource {
	
	@Autowired
	private StudentRegistrationService studentRegistrationService;
	
	@POST
	@Path("/create") 
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSStudentRegistration wSStudentRegistration){
		// An exception from the service is printed and rethrown as a WebApplicationException with
		// a 500 status and the body FAILURE. Success answers Success in mixed case, unlike the
		// upper-case SUCCESS returned by the other resources here.
		try {
			studentRegistrationService.saveStudentRegistration(wSStudentRegistration);
			return "Success";
		} catch (Exception e) {
			e.printStackTrace();
			throw new WebApplicationException(e, Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("FAILURE").build());
		}
	}

}
