/*
 * Exposes the full nationality list as JSON to COREERP or PUBLIC callers and returns the service
 * result unchanged. The service is supplied once through the constructor and held in a final
 * field.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNationality;
import in.oblaro.academia.server.service.NationalityService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/nationality")
@Component
@Api(value = "Nationality")
public class NationalityResource {

    private final NationalityService nationalityService;

    @Autowired
    public NationalityResource(NationalityService nationalityService) {
        this.nationalityService = nationalityService;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = WSNationality.class, responseContainer = "List")
    public List<WSNationality> findAll() {
        // There is no mapping step here: the service already returns web entities, so its list is
        // the response body.
        return nationalityService.findAllNationality();
    }

}
