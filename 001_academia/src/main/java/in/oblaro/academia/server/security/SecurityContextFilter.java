/*
 * Runs once per request, hands the downstream chain a fresh empty security context, and afterwards
 * copies selected values from the authentication the chain left there back into the token store
 * entry for the request's access token. Only URIs for the academy location update, the features
 * call, or program creation, copy and period updates cause a write. The context is cleared and the
 * once-per-request marker removed at the end, even if the chain or the store update throws.
 */
package in.oblaro.academia.server.security;

import in.oblaro.academia.common.components.ServiceInvoker;
import in.oblaro.academia.server.util.AppContextProvider;

import java.io.IOException;
import java.util.Date;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.security.web.context.HttpRequestResponseHolder;
import org.springframework.security.web.context.SecurityContextPersistenceFilter;

/**
 * This class is to update data stored in reddisTemplate if required. When we
 * update things related to academy or When the features get updated this code
 * comes in play
 *
 */
public class SecurityContextFilter extends SecurityContextPersistenceFilter {

	private TokenStore tokenStore;

	public void setTokenStore(TokenStore tokenStore) {
		this.tokenStore = tokenStore;
	}

	static final String FILTER_APPLIED = "__spring_security_emrsscpf_applied";

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException,
			ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
	
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();

		// A request already carrying the marker is passed straight through, so a repeated pass
		// skips the context reset and the store update.
		if (request.getAttribute(FILTER_APPLIED) != null) {
			// ensure that filter is only applied once per request
			chain.doFilter(request, response);
			return;
		}

		request.setAttribute(FILTER_APPLIED, Boolean.TRUE);

		HttpRequestResponseHolder holder = new HttpRequestResponseHolder(request, response);
		// Downstream filters fill this empty context, and the store update later reads the
		// authentication from it rather than the one captured above.
		SecurityContext contextBeforeChainExecution = SecurityContextHolder.createEmptyContext();

		try {
			SecurityContextHolder.setContext(contextBeforeChainExecution);

			chain.doFilter(holder.getRequest(), holder.getResponse());
		} finally {
			try {
				// The update runs before clearContext because it reads the authentication the
				// chain placed in SecurityContextHolder; clearing first would leave nothing to
				// copy.
				updateRedisData(request,response,authentication);
			} finally {
				SecurityContextHolder.clearContext();
				// Removing the marker lets a later pass over the same request object run the
				// filter again.
				request.removeAttribute(FILTER_APPLIED);
			}
		}
	}

	/**
	 * Logic to update redis data if required
	 * 
	 * @param request
	 * @param response
	 * @param authentication
	 * @throws IOException
	 * @throws ServletException
	 */
	private void updateRedisData(HttpServletRequest request,HttpServletResponse response,Authentication authentication) throws IOException,ServletException {
		String uri=request.getRequestURI();

		String accessToken = (String) request.getAttribute(OAuth2AuthenticationDetails.ACCESS_TOKEN_VALUE);


		// Without an access token value on the request, or with no store set, nothing is written.
		if (accessToken != null && tokenStore != null) {
			// read custom authentication object and update as required
			OAuth2Authentication auth = tokenStore.readAuthentication(accessToken);
			OAuth2AccessToken token = tokenStore.readAccessToken(accessToken);

			// Only a stored authentication whose user part is a
			// CustomUserPasswordAuthenticationToken is updated; a token the store does not know
			// yields nulls and is skipped.
			if(auth != null && token != null && auth.getUserAuthentication() instanceof CustomUserPasswordAuthenticationToken) {
				CustomUserPasswordAuthenticationToken currentContextAuth=(CustomUserPasswordAuthenticationToken)((OAuth2Authentication)SecurityContextHolder.getContext().getAuthentication()).getUserAuthentication();
				CustomUserPasswordAuthenticationToken redisAuth=(CustomUserPasswordAuthenticationToken)auth.getUserAuthentication();

				ServiceInvoker comp = AppContextProvider.getBean(ServiceInvoker.class);

				// Matching is by substring, so a URI such as
				// /api/authentication/updateCurrentAcademyLocationId takes this branch and copies
				// only the location id.
				if (uri.contains("authentication/updateCurrentAcademyLocationId")) {
					redisAuth.setCurrentAcademyLocationId(currentContextAuth.getCurrentAcademyLocationId());

				}else if(uri.contains("authentication/features") || uri.contains("programCoursePeriod/createUpdateProgramCoursePeriod") || uri.contains("program/create") || uri.contains("program/copyProgram")) {
					redisAuth.setAcademyLocationProgramCourses(currentContextAuth.getAcademyLocationProgramCourses());
				}else {
					return;
				}

				// The stored authentication's date is refreshed, then the same token is stored
				// again with the changed authentication.
				redisAuth.setDate(new Date());
				tokenStore.storeAccessToken(token, auth);
			}
		}
	}

}
