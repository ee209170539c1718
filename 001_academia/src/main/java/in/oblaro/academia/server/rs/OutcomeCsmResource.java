/*
 * Exposes outcome records as a JSON list of name-value pairs at /pathOutcome/findAll to holders of
 * the COREERP authority. Each record fetched through OutcomeCsmService is converted by the Dozer
 * mapper into a WSNameValue, keeping the service's order.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.OutcomeCSM;
import in.oblaro.academia.server.service.OutcomeCsmService;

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
@Path("/pathOutcome")
@EnableCaching
public class OutcomeCsmResource {

	@Autowired
	private OutcomeCsmService outcomeCsmService;

	@Autowired
	private DozerBeanMapper mapper;


	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		// An empty result from the service yields an empty JSON array, and the output list is
		// presized to hold exactly one mapped entry per record.
		List<OutcomeCSM> outcomeCsm = outcomeCsmService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(outcomeCsm.size());
		for (OutcomeCSM outcome : outcomeCsm) {
			WSNameValue wsNameValue = mapper.map(outcome, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}

		return wsNameValues;
	}
}
