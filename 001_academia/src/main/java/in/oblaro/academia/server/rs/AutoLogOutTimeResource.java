/*
 * Reads and saves auto-logout timeout settings over REST for callers holding the COREERP
 * authority. Reads fetch every stored setting, then return all of them or only those tied to a
 * requested user group. Saves take hours and minutes from the client, derive the total in
 * milliseconds and pass the mapped entity to AutoLogOutTimeService.update.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAutoLogOutTime;
import in.oblaro.academia.server.entity.AutoLogOutTime;
import in.oblaro.academia.server.service.AutoLogOutTimeService;
import in.oblaro.academia.server.service.UserLoginHistoryService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/autoLogOutTime")
public class AutoLogOutTimeResource {

	@Autowired
	private AutoLogOutTimeService	autoLogOutTimeService;

	@Autowired
	private DozerBeanMapper	mapper;

	@Autowired
	private UserLoginHistoryService userLoginHistoryService;
	
	/**
	 * Millisecond factors for the timeout: 3,600,000 per hour and 60,000 per minute.
	 */
	private static final Long HOURS_IN_MILLIS = 60*60*1000l;
	private static final Long MINUTES_IN_MILLIS = 60*1000l;
	// Finding previous auto logout details
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findLogOutTime")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAutoLogOutTime> findAutoLogOutTime(@QueryParam("userGroupId") Long userGroupId,@QueryParam("userGroupName") Long userGroupName) {

		// Fetching previous saved auto logout details from database
		List<AutoLogOutTime> autoLogoutTime = autoLogOutTimeService.findAll();
		List<WSAutoLogOutTime> wsAutoLogOutTimeList = new ArrayList<>();
		// With no stored settings the endpoint answers null, not an empty list.
		if(autoLogoutTime.isEmpty()==false) {
			// Without a group id, every stored setting is mapped and returned.
			if(userGroupId == null) {
				autoLogoutTime.forEach(action->{
					WSAutoLogOutTime temp= new WSAutoLogOutTime();
					temp = mapper.map(action, WSAutoLogOutTime.class);
					wsAutoLogOutTimeList.add(temp);	
				});
				return wsAutoLogOutTimeList;
			}
			autoLogoutTime.forEach(action->{
				// With a group id, only settings that have a user group are considered, each
				// checked against userGroupId; when none pass, null is returned instead of an
				// empty list.
				if(action.getUserGroup()!=null && action.getUserGroup().getId()==userGroupId){
					WSAutoLogOutTime temp= new WSAutoLogOutTime();
					temp = mapper.map(action, WSAutoLogOutTime.class);
					wsAutoLogOutTimeList.add(temp);						
			}	});
			if(wsAutoLogOutTimeList.isEmpty() ==true) {
				return null;
			}
			return wsAutoLogOutTimeList;
		}else {
			return null;
		}
	}


	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/create")
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAutoLogOutTime(WSAutoLogOutTime wsAutoLogOutTime) {
		
		// Example: 1 hour and 30 minutes give 3,600,000 + 1,800,000 = 5,400,000 ms, which is
		// stored on the object before it is mapped to the entity.
		Long totalTimeInMillis = (wsAutoLogOutTime.getHours()*HOURS_IN_MILLIS) + (wsAutoLogOutTime.getMinutes()*MINUTES_IN_MILLIS);
		wsAutoLogOutTime.setTotalInMillis(totalTimeInMillis);
		// updating auto logout time in table
		autoLogOutTimeService.update(mapper.map(wsAutoLogOutTime, AutoLogOutTime.class));		
		return "SUCCESS";
	}

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/autoTokenExpiry")
	@PreAuthorize("hasAuthority('COREERP')") 
	public Long autoTokenExpiry() {
		// Answers the constant 1 and reads no stored setting.
		return 1l;
	}
}
