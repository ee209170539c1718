/*
 * Two POST endpoints under /controlPanel, both requiring the COREERP authority, that pass control
 * panel work straight to ControlPanelService and return no body.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.ControlPanelModel;
import in.oblaro.academia.server.service.ControlPanelService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/controlPanel")
public class ControlPanelResource {

    @Autowired
    ControlPanelService controlPanelService;

    /**
     * Takes the whole posted list of control panel models and hands it to the service in one
     * update call.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(List<ControlPanelModel> controlPanelModels) {
        controlPanelService.update(controlPanelModels);
    }

    /**
     * Takes no input and triggers the service's control-panel update for legacy data.
     */
    @POST
    @Path("/updateControlPanelForLegacyData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void updateControlPanelForLegacyData() {
        controlPanelService.updateControlPanelForLegacyData();
    }
}
