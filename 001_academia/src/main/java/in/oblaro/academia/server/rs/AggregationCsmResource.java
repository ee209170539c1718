/*
 * Lists every aggregation entry as name-value data for callers with the COREERP, APPLICANT or
 * PUBLIC authority, converting each entity with the shared Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.AggregationCsm;
import in.oblaro.academia.server.service.AggregationCsmService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("aggregationCsmResource")
@Path("/aggregationcsmresource")
public class AggregationCsmResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AggregationCsmService aggregationCsmService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		List<AggregationCsm> aggregationCsmList = aggregationCsmService.findAll();
		List<WSNameValue> returnList = new ArrayList<>(aggregationCsmList.size());
		for (AggregationCsm aggregationCsm : aggregationCsmList) {
			// Each entity becomes a WSNameValueModel stored in a WSNameValue list, which compiles
			// only because the model is a WSNameValue; the serialized output carries any extra
			// fields the model holds.
			WSNameValueModel wsNameValue = mapper.map(aggregationCsm, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}
}
