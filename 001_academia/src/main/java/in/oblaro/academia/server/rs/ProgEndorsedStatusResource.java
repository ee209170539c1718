/*
 * Exposes one read-only JSON endpoint, open only to holders of the COREERP authority, that returns
 * every program endorsed status the service supplies as id, code and value pairs. Each entity is
 * copied field by field into a WSNameValue.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgEndorsedStatus;
import in.oblaro.academia.server.service.ProgEndorsedStatusService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/progEndorsedStatus")
@Api(value = "HEQSF Level")
public class ProgEndorsedStatusResource {
	
	@Autowired
	private ProgEndorsedStatusService progEndorsedStatusService;

    @GET
    @Path("/findAll")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAll () {
        final List<ProgEndorsedStatus> list = progEndorsedStatusService.findAll();
        // The capacity is the entity count because exactly one WSNameValue is built per status; an
        // empty service result gives an empty list, never null.
        final List<WSNameValue> wsNameValues = new ArrayList<>(list.size());
        // The response keeps the order in which the service returns the statuses.
        for ( ProgEndorsedStatus progEndorsedStatus: list ) {
            final WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(progEndorsedStatus.getId());
            wsNameValue.setCode(progEndorsedStatus.getCode());
            wsNameValue.setValue(progEndorsedStatus.getValue());

            wsNameValues.add(wsNameValue);
        }
        
        return wsNameValues;
    }

}
