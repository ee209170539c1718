package in.oblaro.academia.server.security;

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
 * the user name and the password the client sends go to {@link LoginService#authenticateUser}, and
 * the {@link CustomUserPasswordAuthenticationToken} it builds becomes the user part of the token.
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
		CustomUserPasswordAuthenticationToken token = service.authenticateUser(authentication);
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
