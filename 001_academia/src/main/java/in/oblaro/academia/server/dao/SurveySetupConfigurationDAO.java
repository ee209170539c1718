/*
 * Declares data access for SurveySetupConfiguration entities keyed by Long, with one parameterless
 * list query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SurveySetupConfiguration;

import java.util.List;

public interface SurveySetupConfigurationDAO extends GenericDAO<SurveySetupConfiguration, Long>{
    List<SurveySetupConfiguration> findAcademyLoactionAndURL();

}
