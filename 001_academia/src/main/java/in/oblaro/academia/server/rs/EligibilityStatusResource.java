/*
 * Returns every eligibility status as a list of id, code and value triples. The service's entities
 * are copied field by field into WSNameValue objects, one per entity, in the order the service
 * returns them. An empty result gives an empty list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EligibilityStatus;
import in.oblaro.academia.server.service.EligibilityStatusService;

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
@Path("/eligibilityStatus")
@Api(value = "Eligibility Status")
public class EligibilityStatusResource {

	@Autowired
	private EligibilityStatusService eligibilityStatusService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAll() {
		List<EligibilityStatus> eligibilityStatusList = eligibilityStatusService.findAll();
		// The list is presized to the entity count, since exactly one WSNameValue is added per
		// entity.
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(eligibilityStatusList.size());
		for (EligibilityStatus eligibilityStatus : eligibilityStatusList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(eligibilityStatus.getId());
			wsNameValue.setCode(eligibilityStatus.getCode());
			wsNameValue.setValue(eligibilityStatus.getValue());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

}
