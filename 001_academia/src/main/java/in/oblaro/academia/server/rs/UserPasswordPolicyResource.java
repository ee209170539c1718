/*
 * Manages a password policy over REST: POST stores a new policy and returns the service's id, PUT
 * copies the request onto the newest stored policy, and GET returns that newest policy. Both PUT
 * and GET take the last entry of findAll's list as the newest. Reading also allows the PUBLIC
 * authority, while writing needs COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSUserPasswordPolicy;
import in.oblaro.academia.server.entity.UserPasswordPolicy;
import in.oblaro.academia.server.service.UserPasswordPolicyService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/userPasswordPolicy")
public class UserPasswordPolicyResource {
	
	@Autowired
	private UserPasswordPolicyService userPasswordPolicyService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Maps the JSON body to a new entity and returns the id that the service's create gives back.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSUserPasswordPolicy wsUserPasswordPolicy) {
		UserPasswordPolicy userPasswordPolicy =mapper.map(wsUserPasswordPolicy, UserPasswordPolicy.class);
		return userPasswordPolicyService.create(userPasswordPolicy);
	}

	/**
	 * Copies the request fields onto the loaded entity and saves it; if no policy is stored yet,
	 * the request is dropped without an error.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSUserPasswordPolicy wsUserPasswordPolicy) {
		List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();
		
		// the most recent policy is the last one in the list
		if(userPasswordPolicies != null && !userPasswordPolicies.isEmpty()){
			UserPasswordPolicy userPasswordPolicy = userPasswordPolicies.get(userPasswordPolicies.size()-1);
			mapper.map(wsUserPasswordPolicy, userPasswordPolicy);
			userPasswordPolicyService.update(userPasswordPolicy);
		}
	}
	
	/**
	 * When no policy is stored, the caller gets an empty WSUserPasswordPolicy rather than null, so
	 * a JSON object comes back whenever findAll returns a list.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public WSUserPasswordPolicy findUserPasswordPolicy(){
		List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();
		WSUserPasswordPolicy wSUserPasswordPolicy = new WSUserPasswordPolicy();
		if(userPasswordPolicies != null && !userPasswordPolicies.isEmpty() && userPasswordPolicies.size()>0){
			UserPasswordPolicy userPasswordPolicy = userPasswordPolicies.get(userPasswordPolicies.size()-1);
			mapper.map(userPasswordPolicy,wSUserPasswordPolicy);
		}
		return wSUserPasswordPolicy;
	}
}
