/*
 * Exposes one GET endpoint, open to COREERP or PUBLIC authority, that looks up the key
 * SecurityToken holds for an access token and returns it as the code of a JSON model.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSSecrateKeyModel;
import in.oblaro.academia.server.security.SecurityToken;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentPortalLoginSetup")
public class StudentPortalLoginSetupResource {

	@Autowired
	SecurityToken securityToken;

	@GET
	@Path("/getSecrateKey")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public WSSecrateKeyModel getSecrateKey(@QueryParam("accesstoken") String accesstoken) {
		// A null or empty token skips the lookup, and a null lookup result falls through as well,
		// so both cases return null instead of a model with an empty code.
		if (accesstoken != null && !accesstoken.isEmpty()) {
			String secrateKey = securityToken.getSecrateKey(accesstoken);
			if (secrateKey != null) {
				WSSecrateKeyModel model = new WSSecrateKeyModel();
				model.setCode(secrateKey);
				return model;
			}
		}
		return null;
	}
}
