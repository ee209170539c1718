package in.oblaro.academia.server.security;

import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.TokenStore;

/**
 * This will give the secrate key for decription
 *
 */
public class SecurityToken {

	private TokenStore tokenStore;

	public void setTokenStore(TokenStore tokenStore) {
		this.tokenStore = tokenStore;
	}

	/**
	 * nonsecrate kay is picked from redis base on the access token
	 * @param accesstoken
	 * @return
	 */
	public String getSecrateKey(String accesstoken) {
		// read custom authentication object
		OAuth2Authentication auth = tokenStore.readAuthentication(accesstoken);
		OAuth2AccessToken token = tokenStore.readAccessToken(accesstoken);
		// An unknown token, a missing authentication, or a non-custom user authentication yields
		// an empty string, never null.
		if(auth != null && token != null && auth.getUserAuthentication() instanceof CustomUserPasswordAuthenticationToken){
			CustomUserPasswordAuthenticationToken customAuth=(CustomUserPasswordAuthenticationToken)auth.getUserAuthentication();
			return customAuth.getNonceSecretKey();
		}
		return "";
	}
}
