/*
 * Declares authentication entry points for several kinds of user, each taking a Spring Security
 * Authentication; unlike the other services here, it extends no generic service. Most methods
 * return CustomUserPasswordAuthenticationToken, but authenticateGOOGLESSOUser and
 * authenticateADUser return a plain Authentication.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;

import org.springframework.security.core.Authentication;

public interface LoginService {
    /**
     * Authenticates the user and returns the resulting token.
     */
    CustomUserPasswordAuthenticationToken authenticateUser(Authentication authentication);
    CustomUserPasswordAuthenticationToken authenticatePublicPortalUser(Authentication authentication);
    CustomUserPasswordAuthenticationToken authenticateApplicantPortalUser(Authentication authentication);

    CustomUserPasswordAuthenticationToken authenticateEnquiryPortalUser(Authentication authentication);

    /**
     * The only method with a second argument: a first-name String passed alongside the
     * Authentication.
     */
    CustomUserPasswordAuthenticationToken authenticateSSOUser(Authentication authentication, String firstName);

    CustomUserPasswordAuthenticationToken authenticateADFSSSOUser(Authentication authentication);

    /**
     * Returns Authentication rather than the custom token, so a caller that needs token-specific
     * data must check the type before casting.
     */
    Authentication authenticateGOOGLESSOUser(Authentication authentication);

    Authentication authenticateADUser(Authentication authentication);

    CustomUserPasswordAuthenticationToken authenticateADNewUser(Authentication authentication);

    CustomUserPasswordAuthenticationToken authenticateRegDashlet(Authentication authentication);

    CustomUserPasswordAuthenticationToken authenticateAlumniUser(Authentication authentication);
}
