/*
 * Offers a single COREERP-only endpoint that returns assessment event names as name-value pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.AssessmentEventNameService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/AssessmentEventNameResource")
public class AssessmentEventNameResource {
	
	@Autowired
	private AssessmentEventNameService assessmentEventNameService;
	
	@GET
	@Path("/findAllAssessmentEventName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAssessmentEventName(){
		// The list from the service is returned as is, with no mapping or filtering in this
		// resource.
		return assessmentEventNameService.findAllAssessmentEvent();
	}

}
