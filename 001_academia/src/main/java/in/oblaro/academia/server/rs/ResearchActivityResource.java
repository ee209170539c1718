/*
 * Returns research activities as name-value pairs at /researchActivityResource/findAll to holders
 * of the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.ResearchActivityService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/researchActivityResource")
public class ResearchActivityResource {

	@Autowired
	private ResearchActivityService researchActivityService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// The service already produces WSNameValue objects, so there is no mapping step and the
		// list is returned as given.
		return researchActivityService.findAllResearchActivity();
	}
}
