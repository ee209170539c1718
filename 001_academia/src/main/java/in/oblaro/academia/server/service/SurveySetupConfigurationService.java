/*
 * Declares the service contract for SurveySetupConfiguration entities, with one unfiltered lookup.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SurveySetupConfiguration;

import java.util.List;

public interface SurveySetupConfigurationService extends GenericService<SurveySetupConfiguration> {

	/**
	 * Takes no arguments.
	 */
	List<SurveySetupConfiguration> findAcademyLoactionAndURL();

}
