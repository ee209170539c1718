/*
 * Serves every training type as a name/value pair at /trainingType/findAll for COREERP users,
 * mapping each entity with Dozer; @Api lists the resource in Swagger documentation. The list is
 * cached in "standardMaster" under the fixed key 'training_type', so repeat calls return the
 * cached list without querying the service.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TrainingType;
import in.oblaro.academia.server.service.TrainingTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Api
@Path("/trainingType")
public class TrainingTypeResource {

	@Autowired
	private TrainingTypeService trainingTypeService;
	@Autowired
	private DozerBeanMapper mapper;

	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key="'training_type'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// Built fresh on each uncached call, with one entry per training type in service order.
		List<WSNameValue> wsTrainingType = new ArrayList<WSNameValue>();
		List<TrainingType> trainingTypes = trainingTypeService.findAll();
		for (TrainingType trainingType : trainingTypes) {
			WSNameValue wsNameValue = mapper.map(trainingType, WSNameValue.class);
			wsTrainingType.add(wsNameValue);
		}
		return wsTrainingType;
	}
}
