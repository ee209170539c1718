/*
 * Exposes one GET endpoint, requiring the COREERP authority, that returns every alumni donation
 * range from AlumniDonationRangeService unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAlumniDonationRange;
import in.oblaro.academia.server.service.AlumniDonationRangeService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/alumniDonationRange")
public class AlumniDonationRangeResource {

	@Autowired
	private AlumniDonationRangeService AlumniDonationRangeService;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAlumniDonationRange> findAllAlumniDonationRange() {
		return AlumniDonationRangeService.findAllAlumniDonationRange();
	}

}
