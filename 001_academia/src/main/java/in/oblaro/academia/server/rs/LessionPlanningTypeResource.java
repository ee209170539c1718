/*
 * Returns every lesson planning type as a WSNameValue list built by hand, copying each entity's
 * id, value and code in the order the service returns them.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LessionPlanningType;
import in.oblaro.academia.server.service.LessionPlanningTypeService;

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
@Path("/lessionPlanningTypeCsm")
public class LessionPlanningTypeResource {

	@Autowired
	private LessionPlanningTypeService lessionPlanningTypeService;
	
	/**
	 * Both readers and callers need the COREERP authority. The result is built fresh on each call,
	 * since nothing here caches it.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		
		// The service result is iterated directly, so it must not be null; an empty result gives
		// an empty list.
		List<LessionPlanningType> findAllLessionPlanningType = lessionPlanningTypeService.findAllLessionPlanningType();
		List<WSNameValue> nameValues=new ArrayList<WSNameValue>();
		for(LessionPlanningType records:findAllLessionPlanningType) {
			Long lessionPlanningTypeId = records.getId();
			String lessionPlanningTypeValue = records.getValue();
			String lessionPlanningTypeCode = records.getCode();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(lessionPlanningTypeId);
			wsNameValue.setValue(lessionPlanningTypeValue);
			wsNameValue.setCode(lessionPlanningTypeCode);
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}
}
