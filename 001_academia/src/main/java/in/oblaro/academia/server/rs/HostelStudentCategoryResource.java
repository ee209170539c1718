/*
 * Serves the hostel student categories at GET /hostelStudentCategoryResource/findAllCsm to callers
 * holding the COREERP authority, returning the list built by HostelStudentCategoryService as is.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.HostelStudentCategoryService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hostelStudentCategoryResource")
public class HostelStudentCategoryResource {
	
	@Autowired
	private HostelStudentCategoryService hostelStudentCategoryService;
	
    @GET
    @Path("/findAllCsm")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCsm() {
        // The service already returns WSNameValue objects, so no mapper is needed here.
        return hostelStudentCategoryService.findAllHostelStudentCategory();
    }

}
