/*
 * Offers the learning-allowance CSM entries to clients as JSON, with both endpoints under the
 * COREERP authority. findAll copies every entry the service returns into a WSNameValue.
 * findByItemCodeAndValue passes one CSM id to the service and returns the Long it produces.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LearningAllowancesCSM;
import in.oblaro.academia.server.service.LearningAllowancesCSMService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/learningAllowancesCSMResource")
public class LearningAllowancesCSMResource {
	
	@Autowired
	private LearningAllowancesCSMService learningAllowancesCSMService;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
		List<LearningAllowancesCSM> list = learningAllowancesCSMService.findAllLearningAllowances();
		List<WSNameValue> newValues = new ArrayList<>();
		// Id, value and active status are copied by hand rather than through a mapper. Entries are
		// not filtered here, so inactive ones are included with their status set.
		for (LearningAllowancesCSM learningAllowances : list) {
			Long lId = learningAllowances.getId();
			String lValue = learningAllowances.getValue();
			Boolean lActive = learningAllowances.getActiveStatus();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(lId);
			wsNameValue.setValue(lValue);
			wsNameValue.setActiveStatus(lActive);
			newValues.add(wsNameValue);
		}
		return newValues;
    }
	
	@GET
	@Path("/findByItemCodeAndValue")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findByItemCodeAndValue(@QueryParam("learningAllowancesCSMId") Long learningAllowancesCSMId) {
		// The result comes straight from the service with no check in this method, and its meaning
		// is defined there.
		return learningAllowancesCSMService.findByItemCodeAndValue(learningAllowancesCSMId);
    }
	
}
