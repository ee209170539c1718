/*
 * Supplies the activity type pick list at /activityResource/pick for COREERP callers, mapping each
 * ActivityType to a WSNameValue with Dozer.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ActivityType;
import in.oblaro.academia.server.service.ActivityService;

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
@Path("/activityResource")
@Api(value = "Activity")
public class ActivityResource {

	
	@Autowired
	ActivityService activityService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * When Spring caching is active, the list is stored in the standardMaster cache under the
	 * fixed key activity_type. Later calls then return the stored list without reaching the
	 * service until that entry is evicted; since the method takes no parameters, one key is
	 * enough.
	 */
	@GET
	@Path("/pick")
	@Produces({MediaType.APPLICATION_JSON})
	@Cacheable(value="standardMaster", key="'activity_type'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class,responseContainer = "List")
	public List<WSNameValue> findAll(){
		List<ActivityType> activityTypes = activityService.findAll();
		// Sized to the number of types, and an empty service list yields an empty array.
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(activityTypes.size());
		
		if(activityTypes.size()>0) {
			for (ActivityType activityType : activityTypes) {
				wsNameValues.add(mapper.map(activityType, WSNameValue.class));
			}
		}
		
		return wsNameValues;
	}
}
