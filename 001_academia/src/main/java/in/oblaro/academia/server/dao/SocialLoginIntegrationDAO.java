/*
 * Declares data access for SocialLoginIntegration entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSSocialLoginIntegration;
import in.oblaro.academia.server.entity.SocialLoginIntegration;

public interface SocialLoginIntegrationDAO extends GenericDAO<SocialLoginIntegration, Long> {
	
	/**
	 * Both added methods take no arguments: one returns a Long id and the other a
	 * WSSocialLoginIntegration model.
	 */
	public Long findSocialLoginIntegrationId();
	
	public WSSocialLoginIntegration getSocialLoginIntegration();		

}
