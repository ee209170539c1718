/*
 * Serves the full list of selection stages at /selectStage/findAll as name-value pairs, mapping
 * each entity with Dozer, and requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SelectionStage;
import in.oblaro.academia.server.service.SelectionStageService;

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
@Path("/selectStage")
public class SelectionStageResource {

    @Autowired
    private SelectionStageService selectStageService;
    
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Spring caching stores the result under the fixed key 'selection_stage' in the standardMaster
     * cache. Every caller therefore shares one entry, and later calls return it without reaching
     * the service until that entry is evicted.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'selection_stage'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllSelectionStages() {
        List<SelectionStage> selectionStages = selectStageService.findAll();
        // Presized because each stage yields exactly one pair, kept in the service's order.
        List<WSNameValue> wsNameValues = new ArrayList<>(selectionStages.size());
        for(SelectionStage selectionStage : selectionStages) {
            WSNameValue wsNameValue = mapper.map(selectionStage, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
}
