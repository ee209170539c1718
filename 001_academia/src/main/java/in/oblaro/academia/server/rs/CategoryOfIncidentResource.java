/*
 * Exposes a single read-only endpoint that returns every incident category as name-value pairs to
 * callers holding the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CategoryOfIncident;
import in.oblaro.academia.server.service.CategoryOfIncidentService;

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

@Component
@Path("/categoryOfIncident")
@Api(value = "Category Of Incident")
public class CategoryOfIncidentResource {
	
	@Autowired
	private CategoryOfIncidentService categoryOfIncidentService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * The Swagger annotations only describe the response as a list of WSNameValue for the API
	 * docs; they do not change behavior.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class,responseContainer="List")
	public List<WSNameValue> findAll(){
		// All rows are loaded with no paging or filter, and each entity is copied by Dozer into a
		// new WSNameValue, keeping the service's order.
		List<CategoryOfIncident> categoryOfIncidentList = categoryOfIncidentService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<>(categoryOfIncidentList.size());
		for (CategoryOfIncident categoryOfIncident : categoryOfIncidentList) {
			WSNameValue wsNameValue = mapper.map(categoryOfIncident,WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

}
