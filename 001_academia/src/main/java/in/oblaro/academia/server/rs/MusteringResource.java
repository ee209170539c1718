/*
 * Serves a JSON list of musterings, optionally narrowed by an arms-of-service id, to callers
 * holding COREERP, APPLICANT or PUBLIC authority. The service returns entities, and the Dozer
 * mapper converts each one to its web form before the list is returned.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSCountryRegion;
import in.oblaro.academia.common.wsentity.WSMustering;
import in.oblaro.academia.server.entity.Mustering;
import in.oblaro.academia.server.service.MusteringServices;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/musteringResource")
@Component
public class MusteringResource {

    @Autowired
    private MusteringServices musteringService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("findAllMustering")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "No Description Available", response = WSCountryRegion.class, responseContainer = "List")
    public List<WSMustering> findAllMustering(@QueryParam("armsOfServiceId") Long armsOfServiceId) {
        List<in.oblaro.academia.server.entity.Mustering> musterings = musteringService.findAllMustering(armsOfServiceId);
        // Sized to the entity count, because exactly one web object is added per entity, in the
        // order the service returns them.
        List<WSMustering> wsMusterings = new ArrayList(musterings.size());
        for (in.oblaro.academia.server.entity.Mustering mustering : musterings) {
            in.oblaro.academia.common.wsentity.WSMustering wsMustering = mapper.map(mustering, in.oblaro.academia.common.wsentity.WSMustering.class);
            // Set straight from the entity after mapping, so the response carries the
            // other-language value whatever the mapper does with that field.
            wsMustering.setItemValueInOtherLanguage(mustering.getItemValueInOtherLanguage());
            
            wsMusterings.add(wsMustering);
        }
        return wsMusterings;
    }
}
