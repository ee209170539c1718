/*
 * Offers one COREERP-only endpoint that returns the education departments as name/value pairs. The
 * list comes straight from EducationDepartmentService, with no mapping in this class.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.EducationDepartmentService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/educationDepartmentResource")
public class EducationDepartmentResource {

	@Autowired
	private EducationDepartmentService educationDepartmentService; 	
	
	@GET
	@Path("/findAllCsm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCsm() {	
		// The service's list is returned unchanged, with no filtering or paging applied here.
		return educationDepartmentService.findAllEducationDepartment();
	}
}
