/*
 * Serves every achievement type as a JSON list of name/value entries under /achievementType, for
 * callers holding the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AchievementType;
import in.oblaro.academia.server.service.AchievementTypeService;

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
@Path("/achievementType")
@Api(value = "Achievement Type")
public class AchievementTypeResource {
	
	@Autowired
	private AchievementTypeService achievementTypeService;
	
	@GET
	@Path("/findAll")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		
		List<AchievementType> list = achievementTypeService.findAll();
		
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(list.size());
		
		// Each entry is built by hand from id, code and value only, one per achievement type in
		// the service's order. An empty service list gives an empty array.
		for (AchievementType achievementType : list) {
			
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(achievementType.getId());
			wsNameValue.setCode(achievementType.getCode());
			wsNameValue.setValue(achievementType.getValue());
			
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}		
}
