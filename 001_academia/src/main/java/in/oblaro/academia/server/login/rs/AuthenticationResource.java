package in.oblaro.academia.server.login.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.common.wsentity.UserAuthOboModel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeaturePrivilegeModel;
import in.oblaro.academia.server.model.UserAuthModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.UserSocialDetailService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The signed-in user's session, answered from what the login put in the token
 * ({@link CustomUserPasswordAuthenticationToken}): the academy location the user works in (kept with the token by
 * SecurityContextFilter after updateCurrentAcademyLocationId and features), and the ADFS sign-ins that the login at
 * /oauth/token reads back by their secret token.
 */
@Component
@Path("/authentication")
public class AuthenticationResource {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserSocialDetailService userSocialDetailService;

	/** Makes one of the user's accessible academy locations the current one; another is refused. */
	@POST
	@Path("/updateCurrentAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateCurrentAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId) {
		if (!academiaHelper.getAllAccesibleAcademyLocations().contains(academyLocationId)) {
			throw new AcademiaApplicationException("academy_location_not_accessible", ErrorCodeEnum.USER_AUTHENTICATION_FAILED);
		}
		academiaHelper.getUserMobileNumber().setCurrentAcademyLocationId(academyLocationId);
		return academyLocationId;
	}

	@GET
	@Path("/getPrimaryAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public AccessibleAcademyLocation getPrimaryAcademyLocation() {
		return academiaHelper.getPrimaryAccessibleAcademyLocation();
	}

	/** The feature privileges of the current academy location; its programs and courses are loaded into the token. */
	@GET
	@Path("/features")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeaturePrivilegeModel> features() {
		CustomUserPasswordAuthenticationToken token = academiaHelper.getUserMobileNumber();
		academiaHelper.getAccessibleProgramCourses(token.getCurrentAcademyLocationId());
		return token.getAlToFeaturePrivileges().get(token.getCurrentAcademyLocationId());
	}

	@POST
	@Path("/authorizeADFSUser")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public UserAuthModel authorizeADFSUser(UserAuthModel userAuthModel) {
		return userSocialDetailService.authCreateADFSUser(userAuthModel);
	}

	@POST
	@Path("/authorizeADFSUserForObo")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public UserAuthOboModel authorizeADFSUserForObo(UserAuthOboModel userAuthOboModel) {
		return userSocialDetailService.authCreateOboADFSUser(userAuthOboModel);
	}
}
