package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSSystemUsage;
import in.oblaro.academia.server.service.UsersSystemUsageLogService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class UsersSystemUsageLogResource - Resource class for UsersSystemUsageLog
 */
@Component
@Path("/usersSystemUsageLog")
public class UsersSystemUsageLogResource { 
	
	@Autowired
	private UsersSystemUsageLogService usersSystemUsageLogService;
	
	 /**
     * Finds the system usage counts for the given system module id
     * @return - the system usage counts from the service
     */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findById")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSystemUsage> findAllSystemUsageCount(@QueryParam("id") Long systemModuleId){
		return usersSystemUsageLogService.findSystemUsageCount(systemModuleId);
	}
	
		
}
