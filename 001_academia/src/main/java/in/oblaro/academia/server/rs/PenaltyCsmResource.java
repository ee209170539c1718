/*
 * Exposes a GET endpoint that returns every penalty record from the service as a JSON list of
 * name-value entries. Each entity is converted with the Dozer mapper, and access requires the
 * COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PenaltyCSM;
import in.oblaro.academia.server.service.PenaltyCSMService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/pathPenalty")
@EnableCaching
public class PenaltyCsmResource {
	@Autowired
	private PenaltyCSMService penaltyCsmService;
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		List<PenaltyCSM> penaltyCsm = this.penaltyCsmService.findAll();
		// The list is sized to the entity count because each entity yields exactly one entry. The
		// output keeps the service's order, and an empty result gives an empty list.
		List<WSNameValue> wsNameValues = new ArrayList<>(penaltyCsm.size());
		for (PenaltyCSM penalty : penaltyCsm) {
			// Which fields are copied depends on the mapper's configuration and on matching
			// property names, not on this class.
			WSNameValue wsNameValue = mapper.map(penalty, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

}
