/*
 * Serves, to COREERP users, the name/value pairs that IndustryService.findAllIndustry returns, as
 * JSON at findAllCsm.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.IndustryService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/industryResource")
public class IndustryResource {

    @Autowired
    private IndustryService industryService;

    @GET
    @Path("/findAllCsm")
    @Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCsm() {
        return industryService.findAllIndustry();
    }
}
