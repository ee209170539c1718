/*
 * Exposes GET /heqsfLevel/findAll, which requires the COREERP authority. It loads every HEQSFLevel
 * through HEQSFLevelService and copies each into a WSNameValue, while the Swagger annotations
 * describe the endpoint and its list response.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HEQSFLevel;
import in.oblaro.academia.server.service.HEQSFLevelService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/heqsfLevel")
@Api(value = "HEQSF Level")
public class HEQSFLevelResource {

    @Autowired
    private HEQSFLevelService heqsfLevelService;

    @GET
    @Path("/findAll")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria",
            response = WSNameValue.class,
            responseContainer = "List")
    public List<WSNameValue> findAll() {
        List<HEQSFLevel> list = heqsfLevelService.findAll();
        // Copied by hand rather than through a mapper, so only id, code and value are set on each
        // WSNameValue, and the list keeps the order the service returned.
        List<WSNameValue> wsNameValues = new ArrayList<>(list.size());
        for (HEQSFLevel heqsfLevel : list) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(heqsfLevel.getId());
            wsNameValue.setCode(heqsfLevel.getCode());
            wsNameValue.setValue(heqsfLevel.getValue());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
}
