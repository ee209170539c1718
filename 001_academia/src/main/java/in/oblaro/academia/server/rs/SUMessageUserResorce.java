/*
 * Receives a SUMessageUser as JSON on POST /suuser/authSUUser and hands it to the injected
 * service, whose string result goes back to the caller unchanged as plain text.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.SUMessageUser;
import in.oblaro.academia.server.service.SUMessageUserService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/suuser")
public class SUMessageUserResorce {

	@Autowired
	SUMessageUserService suMessageUserService;

	@POST
	@Path("/authSUUser")
	@Produces(MediaType.TEXT_PLAIN)
	@Consumes(MediaType.APPLICATION_JSON)
	public String authSUUser(SUMessageUser suMessageUser) {

		// No mapping happens here: the entity bound from the request body is passed on as is.
		return suMessageUserService.authSUUser(suMessageUser);
	}
}
