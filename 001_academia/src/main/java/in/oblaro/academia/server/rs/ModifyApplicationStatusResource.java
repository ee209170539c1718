/*
 * Serves the allow-application-status records as a read-only JSON list to callers with the COREERP
 * authority, copying each record into a generic id, value and active-flag triple.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ModifyApplicationStatus;
import in.oblaro.academia.server.service.ModifyApplicationStatusService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/modifyApplicationStatusResource")

public class ModifyApplicationStatusResource {

    @Autowired
    private ModifyApplicationStatusService modifyApplicationStatusService;

    /**
     * Builds each pair by hand rather than through a mapper. The record's id becomes the id, its
     * allowApplicationStatusUpdate text becomes the value, and its whetherEnabled flag becomes
     * activeStatus. Order follows the service's list, and an empty list from the service yields an
     * empty JSON array.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll(){
        List<ModifyApplicationStatus> applicationStatus = modifyApplicationStatusService.findAllAllowApplicationStatus();
        List<WSNameValue> nameValues = new ArrayList<>();
        for(ModifyApplicationStatus records : applicationStatus){
            Long id = records.getId();
            String allowApplicationStatus = records.getAllowApplicationStatusUpdate();
            Boolean whetherEnabled = records.getWhetherEnabled();
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(id);
            wsNameValue.setValue(allowApplicationStatus);
            wsNameValue.setActiveStatus(whetherEnabled);
            nameValues.add(wsNameValue);
        }
        return nameValues;
    }
}
