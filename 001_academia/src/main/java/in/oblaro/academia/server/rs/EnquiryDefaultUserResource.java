/*
 * Read-only JAX-RS endpoints that look up which user is the default for an enquiry type,
 * optionally narrowed by academy location, through EnquiryDefaultUserService. The two lookups
 * return only the default user's id, and the list endpoint returns the service's result as is;
 * Spring Security authority checks guard each method.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WsEnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.service.EnquiryDefaultUserService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryDefaultUser")
public class EnquiryDefaultUserResource {

	@Autowired
	private EnquiryDefaultUserService enquiryDefaultUserService;

	/**
	 * The "id" query parameter is used as an enquiry type id, not a record id, and only COREERP
	 * may call this.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")	
	public Long findUserByEnquiryType(@QueryParam(value = "id") Long id) {
		EnquiryDefaultUser enquiryDefaultUser = enquiryDefaultUserService.findByEnquiryType(id);
		// Starts at 0 so the response is 0 instead of null when no record exists or the record has
		// no default user.
		Long userId = 0l;	
		if (enquiryDefaultUser != null && enquiryDefaultUser.getDefaultUser() != null) {			
			userId = enquiryDefaultUser.getDefaultUser().getId();
		}
			return userId;
	}

	/**
	 * Open to the COREERP, ENQUIRY and PUBLIC authorities.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	public List<WsEnquiryDefaultUser> findAll() {
		return enquiryDefaultUserService.findAllDefaultUser();
	}

	@GET
	@Path("findUserByEnquiryTypeAndAL")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	public Long findUserByEnquiryTypeAndAL(@QueryParam(value = "enqTypeId") Long enqTypeId, @QueryParam(value = "academyLocationId") Long academyLocationId) {
		// Returns the user id, or 0 when no record or default user matches both ids.
		EnquiryDefaultUser enquiryDefaultUser = enquiryDefaultUserService.findDefaultUserByAlAndEnqType(enqTypeId, academyLocationId);
		Long userId = 0l;
			
		if (enquiryDefaultUser != null && enquiryDefaultUser.getDefaultUser() != null) {			
			userId = enquiryDefaultUser.getDefaultUser().getId();
		}
		return userId;
	}

}
