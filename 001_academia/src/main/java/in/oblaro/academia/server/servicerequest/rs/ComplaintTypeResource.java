/*
 * Serves every complaint type as a list of name-value pairs, mapping each entity through Dozer.
 * The result is cached, so after the first call the list is returned from the cache rather than
 * reloaded.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.servicerequest.entity.ComplaintType;
import in.oblaro.academia.server.servicerequest.service.ComplaintTypeService;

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
@Path("/complaintTypeResource")
@Api(value = "Complaint Type")
public class ComplaintTypeResource {

	@Autowired
	private ComplaintTypeService complaintTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@Cacheable(value = "standardMaster", key = "'complaint_types'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		List<ComplaintType> complaintTypes = complaintTypeService.findAll();
		// The list is sized to the number of types up front, and the order the service returns is
		// kept.
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(complaintTypes.size());
		for (ComplaintType complaintType : complaintTypes) {
			WSNameValue wsNameValue = mapper.map(complaintType, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

}
