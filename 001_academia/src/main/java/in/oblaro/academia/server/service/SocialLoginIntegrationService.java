package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SocialLoginIntegration;

/**
 * The single finder takes no argument and returns one Long.
 */
public interface SocialLoginIntegrationService extends GenericService<SocialLoginIntegration> {
	
	/**
	 * This Method is for find socialLoginIntegrationId In SocialLoginIntegration
	 * @return socialLoginIntegrationId
	 */
	public Long findSocialLoginIntegrationId();
}
