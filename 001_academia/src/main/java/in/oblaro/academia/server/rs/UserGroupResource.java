/*
 * Serves read-only user group lookups under the userGroup path. Each endpoint asks
 * UserGroupService for a list or a value, maps each UsersGroup entity with the shared Dozer mapper
 * into either a full WSUserGroup or a name/value pair, and returns the result as JSON. All
 * endpoints require the COREERP authority, and the class is marked for Swagger.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUserGroup;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.service.UserGroupService;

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
@Path("userGroup")
@Api
public class UserGroupResource {

	@Autowired
	private UserGroupService userGroupService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Returns the groups from findAllExceptSystemUsers in the service's order, one web object per
	 * entity, in a list pre-sized to the result count.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserGroup> findAll() {
		List<UsersGroup> userGroups = userGroupService.findAllExceptSystemUsers();
		List<WSUserGroup> wsUserGroups = new ArrayList<WSUserGroup>(userGroups.size());
		WSUserGroup wsUserGroup = null;
		for (UsersGroup userGroup : userGroups) {
			wsUserGroup = mapper.map(userGroup, WSUserGroup.class);
			wsUserGroups.add(wsUserGroup);
		}
		return wsUserGroups;
	}

	/**
	 * Same loop as findAll, but groups from findAllExceptAdmin become name/value pairs rather than
	 * full group objects.
	 */
	@GET
	@Path("/findAllExceptAdmin")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExceptAdmin() {
		List<UsersGroup> userGroups = userGroupService.findAllExceptAdmin();
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(userGroups.size());
		WSNameValue wsNameValue = null;
		for (UsersGroup userGroup : userGroups) {
			wsNameValue = mapper.map(userGroup, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	/**
	 * Returns the user type id the service reports for the given user; the value from the second
	 * service call is the one returned.
	 */
	@GET
	@Path("/findUserTypeByUserID")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findUserTypeByUserID(@QueryParam("userId") Long userId) {
		userGroupService.findUserTypeByUserID(userId);
		return userGroupService.findUserTypeByUserID(userId);
	}

	/**
	 * Maps every group from findUserGroups to its web form, in the order the service returns them.
	 */
	@GET
	@Path("/findUserGroups")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserGroup> findUserGroups() {
		List<UsersGroup> userGroups = userGroupService.findUserGroups();
		List<WSUserGroup> wsUserGroups = new ArrayList<WSUserGroup>(userGroups.size());
		WSUserGroup wsUserGroup = null;
		for (UsersGroup userGroup : userGroups) {
			wsUserGroup = mapper.map(userGroup, WSUserGroup.class);
			wsUserGroups.add(wsUserGroup);
		}
		return wsUserGroups;
	}

}
