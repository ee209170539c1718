/*
 * Exposes a single GET endpoint, /subjectResource/findAllCsm, which returns the subject list
 * straight from SubjectService without mapping or filtering. Callers need the COREERP or PUBLIC
 * authority, which Spring Security checks before the method runs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSSubjects;
import in.oblaro.academia.server.service.SubjectService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/subjectResource")
public class SubjectResource {

	@Autowired
	private SubjectService subjectService;
	
	@GET
	@Path("/findAllCsm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public List<WSSubjects> findAllCsm() {
		return subjectService.findAllSubject();
	}
}
