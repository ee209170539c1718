package in.oblaro.academia.server.security;

import java.util.Map;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

import in.oblaro.academia.server.service.LoginService;

/**
 * The user authentication of the OAuth2 token endpoint (password grant, see security-context.xml):
 * the user name and the password the client sends go to the login of {@link LoginService} that the
 * token request's parameter {@code login_type} names (the grant hands the request's parameters over
 * as the authentication's details), {@link LoginService#authenticateUser} without one, and the
 * authentication it builds becomes the user part of the token.
 * While the build holds no LoginService bean (LoginServiceImpl not yet in), every login is refused.
 */
public class LoginAuthenticationProvider implements AuthenticationProvider {

	@Autowired
	private ObjectProvider<LoginService> loginService;

	@Override
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		LoginService service = loginService.getIfAvailable();
		if (service == null) {
			throw new AuthenticationServiceException("Login is not available: no LoginService in this build");
		}
		Authentication token = switch (String.valueOf(((Map<?, ?>) authentication.getDetails()).get("login_type"))) {
			case "public_portal" -> service.authenticatePublicPortalUser(authentication);
			case "enquiry_portal" -> service.authenticateEnquiryPortalUser(authentication);
			case "sso" -> service.authenticateSSOUser(authentication, (String) authentication.getCredentials());
			case "adfs_sso" -> service.authenticateADFSSSOUser(authentication);
			case "google_sso" -> service.authenticateGOOGLESSOUser(authentication);
			case "ad" -> service.authenticateADUser(authentication);
			case "ad_new" -> service.authenticateADNewUser(authentication);
			case "reg_dashlet" -> service.authenticateRegDashlet(authentication);
			case "alumni" -> service.authenticateAlumniUser(authentication);
			default -> service.authenticateUser(authentication);
		};
		if (token == null) {
			throw new BadCredentialsException("Bad credentials");
		}
		return token;
	}

	@Override
	public boolean supports(Class<?> authentication) {
		return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
	}
}
