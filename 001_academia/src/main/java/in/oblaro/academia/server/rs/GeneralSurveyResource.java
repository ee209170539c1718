/*
 * Returns the general survey for a portal and academy location to COREERP callers. The survey
 * object comes straight from GeneralSurveyService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.WSGeneralSurvey;
import in.oblaro.academia.server.service.GeneralSurveyService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/generalSurvey")
public class GeneralSurveyResource {
	
	@Autowired
	private GeneralSurveyService generalSurveyService; // NOSONAR

	@Autowired
	protected DozerBeanMapper mapper; // NOSONAR
	
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSGeneralSurvey findAll(@QueryParam("portal") Long portalId, @QueryParam("academyLocationId") Long academyLocationId)
	{
		// The query parameter "portal" is bound to portalId and passed first, ahead of the academy
		// location id, in the order the service method takes.
		return generalSurveyService.findAllByALIdAndPortalId(portalId,academyLocationId);
	}

}
