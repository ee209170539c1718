/*
 * Exposes two institute lookups under /instituteCSMResource, open to callers that hold either the
 * COREERP or the PUBLIC authority, and returns the service's name-value lists unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.InstituteCSMService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/instituteCSMResource")
public class InstituteCSMResource {
	
	@Autowired
	private InstituteCSMService instituteCSMService;
	
	@GET
	@Path("/findAllCsm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllCsm() {
		// The list comes straight from findAllInstitute, with no mapping or filtering here.
		return instituteCSMService.findAllInstitute();
	}
	
	@GET
	@Path("/findAllInstituteByCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllInstituteByCode(@QueryParam("nameOrCode") String nameOrCode) {
		// nameOrCode is passed on as given, and it is null when the query parameter is absent.
		return instituteCSMService.findAllInstituteByCode(nameOrCode);
	}
}
