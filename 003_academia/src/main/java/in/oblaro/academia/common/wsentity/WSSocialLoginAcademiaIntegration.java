/*
 * Holds one social login provider, as a name-value reference, together with the client id, client
 * secret and redirect URL configured for it. All access goes through the plain getters and
 * setters.
 */
package in.oblaro.academia.common.wsentity;

public class WSSocialLoginAcademiaIntegration extends WSBaseEntity{

	private WSNameValue socialId;
	/**
	 * The accessors use this exact spelling, so bean-based binders expose the property as
	 * "socailClientId". Renaming the field or its accessors changes the name clients must send.
	 */
	private String socailClientId;
	private String socialClientSecret;
	private String socialRedirectUrl;
	
	public WSNameValue getSocialId() {
		return socialId;
	}
	
	public void setSocialId(WSNameValue socialId) {
		this.socialId = socialId;
	}
	
	public String getSocailClientId() {
		return socailClientId;
	}
	
	public void setSocailClientId(String socailClientId) {
		this.socailClientId = socailClientId;
	}
	
	public String getSocialClientSecret() {
		return socialClientSecret;
	}
	
	public void setSocialClientSecret(String socialClientSecret) {
		this.socialClientSecret = socialClientSecret;
	}
	
	public String getSocialRedirectUrl() {
		return socialRedirectUrl;
	}
	
	public void setSocialRedirectUrl(String socialRedirectUrl) {
		this.socialRedirectUrl = socialRedirectUrl;
	}
	
	
}
