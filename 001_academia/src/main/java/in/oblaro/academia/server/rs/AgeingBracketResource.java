/*
 * Lists every ageing bracket as an id-and-label pair for callers with the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AgeingBracket;
import in.oblaro.academia.server.service.AgeingBracketService;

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
@Path("/ageingBracket")
@Api(value = "Ageing Bracket")
public class AgeingBracketResource {

    @Autowired
    private AgeingBracketService ageingBracketService;

    @GET
    @Path("/findAllAgeingBracket")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllAgeingBracket() {
        List<AgeingBracket> ageingBrackets = ageingBracketService.findAll();
        List<WSNameValue> wsNameValues = new ArrayList<>(ageingBrackets.size());
        for (AgeingBracket ageingBracket : ageingBrackets) {
            // Built by hand rather than through Dozer, so only id and value are set and the other
            // WSNameValue fields keep their defaults; the value is the label from
            // getAgeingBracket. There is one pair per bracket, in the service's order, and an
            // empty list when none exist.
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(ageingBracket.getId());
            wsNameValue.setValue(ageingBracket.getAgeingBracket());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

}
