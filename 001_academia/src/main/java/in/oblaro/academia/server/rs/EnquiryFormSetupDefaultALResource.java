/*
 * Serves the academy location ids configured as enquiry form defaults, as a JSON list of numbers
 * that core ERP, applicant and public callers can read.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.EnquiryFormSetupDefaultALService;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryFormSetupDefaultAL")
public class EnquiryFormSetupDefaultALResource
{
	@Autowired
	private EnquiryFormSetupDefaultALService	enquiryFormSetupDefaultALService;
	
	@GET
	@Path(value = "/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<Long> findAll()
	{
		// Each record is reduced to the id of its linked academy location, in the service's order,
		// so no other field of the record reaches the caller.
		return enquiryFormSetupDefaultALService.findAll().stream().map(al -> al.getAcademyLocationId().getId()).collect(Collectors.toList());
	}
}
