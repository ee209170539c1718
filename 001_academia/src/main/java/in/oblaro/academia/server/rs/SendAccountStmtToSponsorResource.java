/*
 * Offers one POST endpoint that starts the bulk sending of account statements to sponsors for a
 * chosen email filter.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.SendAccountStmtToSponsorService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sendAccountStmtToSponsor")
public class SendAccountStmtToSponsorResource
{
	@Autowired
	private SendAccountStmtToSponsorService sendAccountStmtToSponsorService;

	@POST
	@Path("/sendBulkEmailToSponsor")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String sendBulkEmailToSponsor(@QueryParam("statementEmailFilterId") Long statementEmailFilterId)
			throws Exception
	{
		// The filter id goes to the service unchanged, with a missing query parameter arriving as
		// null, and any exception from the service propagates out of the request.
		return sendAccountStmtToSponsorService.sendBulkEmailToSponsor(statementEmailFilterId);
	}

}
