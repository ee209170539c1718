/*
 * Lists the privileges of one feature as id and name pairs under /privilege, for COREERP only.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Privilege;
import in.oblaro.academia.server.service.PrivilegeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/privilege")
public class PrivilegeResource {

	@Autowired
	private PrivilegeService privilegeService;

	@GET
	@Path("/findByFeatureId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByFeatureId(@QueryParam("featureId") Long featureId) {

		// featureId is passed as given, null included; any handling of an unknown id belongs to
		// the service.
		List<Privilege> privileges = privilegeService.findByFeatureId(featureId);

		// Stays empty when the feature has no privileges.
		List<WSNameValue> wsPrivilegeList = new ArrayList<>();

		WSNameValue wsNameValue = null;
		for (Privilege privilege : privileges) {
			// Each pair is built by hand with a fresh object: the privilege id becomes the id and
			// privilegeName becomes the value, in the service's order.
			wsNameValue = new WSNameValue();
			wsNameValue.setId(privilege.getId());
			wsNameValue.setValue(privilege.getPrivilegeName());

			wsPrivilegeList.add(wsNameValue);
		}

		return wsPrivilegeList;
	}
}
