/*
 * Returns a single direct student transfer by id. The "id" query parameter goes straight to the
 * service, and the entity itself is serialised as the JSON response rather than a web-service
 * object.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.service.DirectStudentTransferService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/*
 * DirectStudentTransferResource represents DirectStudentTransfer records
 */

@Component("directStudentTransfer")
@Path("/directStudentTransfer")
public class DirectStudentTransferResource {
    
    @Autowired
    DirectStudentTransferService directStudentTransferService;

    /**
     * To Find a DirectStudentTransfer by its id
     * 
     * @return the DirectStudentTransfer
     */
    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public DirectStudentTransfer findById(@QueryParam("id")Long id) {
        // A request without the id query parameter passes null to the service unchanged.
        return directStudentTransferService.findById(id);
    }
}
