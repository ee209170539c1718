/*
 * Returns the group-or-individual options used in lesson planning as WSNameValue items, copied by
 * hand from the entities in the order the service returns them.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.WhetherGroupOrIndividualCSM;
import in.oblaro.academia.server.service.LessionPlanningGroupOrIndividualService;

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
@Path("/lessionPlanningGroupOrIndividualCSM")
public class LessionPlanningWheatherGroupOrIndividualResource {
	
	@Autowired
	private LessionPlanningGroupOrIndividualService lessionPlanningGroupOrIndividualService;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		
		// The service result is iterated directly, so it must not be null; an empty result yields
		// an empty list.
		List<WhetherGroupOrIndividualCSM> findAllGrouporIndividual = lessionPlanningGroupOrIndividualService.findAllGroupOrIndividual();
		List<WSNameValue> nameValues=new ArrayList<WSNameValue>();
		for(WhetherGroupOrIndividualCSM records:findAllGrouporIndividual) {
			Long lessionPlanningGrouporIndividualId = records.getId();
			// The entity's itemValue becomes the item's value. Only id and value are set here, so
			// code is never filled in on these items, unlike the lesson planning types.
			String lessionPlanningGrouporIndividualValue = records.getItemValue();			
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(lessionPlanningGrouporIndividualId);
			wsNameValue.setValue(lessionPlanningGrouporIndividualValue);	
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}

}
