/*
 * Serves activity duration types under /activityDurationType to COREERP callers, either the whole
 * list or one record by id. Each record is converted to a WSNameValue by the Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ActivityDurationType;
import in.oblaro.academia.server.service.ActivityDurationTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/activityDurationType")
public class ActivityDurationTypeResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ActivityDurationTypeService activityDurationTypeService;
	
	@GET
	@Path("/findAll")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		
		List<ActivityDurationType> list = activityDurationTypeService.findAll();
		
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
		
		// The size check only skips the loop, so an empty service list still returns an empty
		// array.
		if(list.size()>0) {
			for (ActivityDurationType activityDurationType : list) {
				wsNameValues.add(mapper.map(activityDurationType, WSNameValue.class));
			}
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findById")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findById(@QueryParam("id") Long id) {
		
		ActivityDurationType activityDurationType = activityDurationTypeService.findById(id);
		
		// When no record matches the id, the method returns null instead of handing null to the
		// mapper.
		if(activityDurationType != null) {
			return mapper.map(activityDurationType, WSNameValue.class);
		}
		return null;
	}
}
