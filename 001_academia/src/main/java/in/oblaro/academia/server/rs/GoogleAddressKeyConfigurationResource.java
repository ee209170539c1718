/*
 * Returns a string from the address key configuration service for an academy location. The string
 * is available to COREERP and PUBLIC callers.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.GoogleAddressKeyConfigurationService;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/googleAddressKeyConfiguration")
public class GoogleAddressKeyConfigurationResource {
	/**
	 * The qualifier selects the bean registered under this exact name when several implementations
	 * of the service exist.
	 */
	@Autowired
	@Qualifier("googleAddressKeyConfigurationService")
	private GoogleAddressKeyConfigurationService googleAddressKeyConfigurationService; // NOSONAR

	@GET
	@Path("/findAllByAcademyLocationId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public String findAllByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId) {
		// The service's string is returned unchanged.
		return googleAddressKeyConfigurationService.findAllByAcademyLocationId(academyLocationId);
	}

}
