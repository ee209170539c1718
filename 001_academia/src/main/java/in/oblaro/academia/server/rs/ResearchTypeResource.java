/*
 * Lists research types as name-value pairs at /researchType/findAll, mapping each entity from the
 * service with Dozer; access requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ResearchType;
import in.oblaro.academia.server.service.ResearchTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/researchType")
@Api
public class ResearchTypeResource {

    @Autowired
    private ResearchTypeService researchTypeService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * When Spring caching applies to this bean, the result is stored in the standardMaster cache
     * under the fixed key 'research_type'. Later calls then return the cached list without
     * reaching the service, so changes to research types are not seen until that entry is evicted.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'research_type'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        // The list starts empty and gains one entry per research type, in the order the service
        // returns them.
        List<WSNameValue> wsReligions = new ArrayList<>();
        List<ResearchType> researchTypes = researchTypeService.findAll();

        for (ResearchType researchType: researchTypes) {
            WSNameValue wsNameValue = mapper.map(researchType, WSNameValue.class);
            wsReligions.add(wsNameValue);
        }

        return wsReligions;
    }

}
