/*
 * Serves GET /zoho/authenticateZoho as a JAX-RS resource for callers with the COREERP authority.
 * It returns whatever text the service's authentication produces.
 */
package in.oblaro.academia.server.zoho.rs;

import in.oblaro.academia.server.zoho.service.ZohoService;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/zoho")
public class ZohoResourse {

	@Autowired
	public ZohoService zohoService;
	
	@GET
	@Path("/authenticateZoho")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String authenticateZoho() {
		try {
			return zohoService.authenticateZoho();

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception is logged and replaced by this fixed message, so clients tell success
			// from failure only by the returned text.
			return "Zoho authentication failed. Please check your properties or try again later.";
		}
	}

}
