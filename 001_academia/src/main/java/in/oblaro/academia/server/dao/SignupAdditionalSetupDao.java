/*
 * Declares data access for SignupAdditionalSetup entities with Long keys, plus an email
 * configuration lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SignupAdditionalSetup;
import in.oblaro.academia.server.model.EmailServerConfigurationModel;

import java.util.List;

public interface SignupAdditionalSetupDao extends GenericDAO<SignupAdditionalSetup, Long> {

	public List<SignupAdditionalSetup> findByAcademyLocationId(Long academyLocationId);

	/**
	 * Takes no argument and returns an EmailServerConfigurationModel rather than a
	 * SignupAdditionalSetup.
	 */
	public EmailServerConfigurationModel findEmailConfiguration();
}
