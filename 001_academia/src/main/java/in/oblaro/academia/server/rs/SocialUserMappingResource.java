/*
 * Links a social account to an existing user through a single endpoint, restricted to the SSO
 * authority. It loads the user by userId and builds a UserSocialDetail from the social id, social
 * login id and email query parameters. It then returns the Long that the create call returns.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserSocialDetail;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserSocialDetailService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/saveUserSocialInfo")
@Api
public class SocialUserMappingResource {
	
	@Autowired
	private  UserSocialDetailService userSocialDetailService;
	
	@Autowired
    private  UserService  UserService;
	
	
	@GET
	@Path("/create")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('SSO')")
	public Long save(@QueryParam("socialId") String socialId,@QueryParam("userId") Long userId,@QueryParam("socialLoginId") String socialLoginId,
			@QueryParam("socialEmail") String socialEmail) {
		// The user is looked up before the detail is built, and the loaded entity is set as the
		// detail's owner.
		User user =UserService.findById(userId);
		UserSocialDetail userSocialDetail = new UserSocialDetail();
		userSocialDetail.setSocialId(socialId);
		userSocialDetail.setUser(user);
		userSocialDetail.setSocialLoginId(socialLoginId);
		userSocialDetail.setSocialEmail(socialEmail);
		// The response is exactly the value produced by userSocialDetailService.create.
		return userSocialDetailService.create(userSocialDetail);
	}
}
