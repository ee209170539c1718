/*
 * Declares JAX-RS endpoints for the userAcadamyLocationProgramCourses path. POST and PUT accept
 * the whole JSON body as one object, and DELETE reads an id from the query string. Each method
 * carries a PreAuthorize check, so Spring Security must grant COREERP before the body runs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.servicerequest.WSUserAcademyLocationProgramCourses;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so that Spring's method security applies the PreAuthorize
 * checks.
 */
@Component
@Path("/userAcadamyLocationProgramCourses")
public class UserAcademyLocationProgramCoursesResource {

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSUserAcademyLocationProgramCourses wsUserAcademyLocationProgramCourses) {
		return null;
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSUserAcademyLocationProgramCourses wsAcademyLocationProgramCourses) {
	}

	@DELETE
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
	}
}
