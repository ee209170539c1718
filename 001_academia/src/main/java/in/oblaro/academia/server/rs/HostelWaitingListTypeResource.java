/*
 * Offers two read-only lists of hostel waiting-list types, both returned straight from
 * HostelWaitingListTypeService without mapping. findAllCsm returns full WSHostelWaitingListType
 * objects and needs COREERP, while findAllForApplicant returns name-value pairs and also admits
 * APPLICANT and PUBLIC callers.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSHostelWaitingListType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.HostelWaitingListTypeService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hostelWaitingListTypeResource")
public class HostelWaitingListTypeResource {

    @Autowired
    private HostelWaitingListTypeService hostelWaitingListTypeService;

    @GET
    @Path("/findAllCsm")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSHostelWaitingListType> findAllCsm() {
        // Full waiting-list type objects are returned here, unlike the name-value pairs of
        // findAllForApplicant.
        return hostelWaitingListTypeService.findAllHostelWaitingListType();
    }

    @GET
    @Path("/findAllForApplicant")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllForApplicant() {
        return hostelWaitingListTypeService.findAllHostelWaitingListForApplicant();
    }
    
}
