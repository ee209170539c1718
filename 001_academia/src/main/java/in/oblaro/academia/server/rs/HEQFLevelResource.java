/*
 * Exposes GET /heqfLevel/findAll, which requires the COREERP authority. It loads every HEQFLevel
 * through HEQFLevelService and maps each one with Dozer to a WSNameValueModel, held in a list
 * typed as WSNameValue.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.HEQFLevel;
import in.oblaro.academia.server.service.HEQFLevelService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("heqfLevelResource")
@Path("/heqfLevel")
public class HEQFLevelResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private HEQFLevelService heqfLevelService;

    @GET
    @Path("/findAll")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<HEQFLevel> heqfLevelList = heqfLevelService.findAll();
        List<WSNameValue> returnList = new ArrayList<>(heqfLevelList.size());
        for (HEQFLevel heqfLevel : heqfLevelList) {
            // Dozer copies by matching property names, so only HEQFLevel properties that also
            // exist on WSNameValueModel reach the response.
            WSNameValueModel wsNameValue = mapper.map(heqfLevel, WSNameValueModel.class);
            returnList.add(wsNameValue);
        }
        return returnList;
    }
}
