/*
 * Service for survey setup configurations: generic operations come from the inherited base
 * service, plus one read query that the survey sync uses to load the configurations it walks.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SurveySetupConfigurationDAO;
import in.oblaro.academia.server.entity.SurveySetupConfiguration;
import in.oblaro.academia.server.service.SurveySetupConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("surveySetupConfigurationService")
public class SurveySetupConfigurationServiceImpl extends GenericServiceImpl<SurveySetupConfiguration> implements SurveySetupConfigurationService {

	@Autowired
    @Qualifier("surveySetupConfigurationDAO")
    private SurveySetupConfigurationDAO surveySetupConfigurationDAO;
	
	SurveySetupConfigurationServiceImpl() {
	}
	
	/**
	 * Binds the inherited generic operations to the configuration DAO.
	 */
	@Override
	public GenericDAO<SurveySetupConfiguration, Long> getBaseDAO() {
		return surveySetupConfigurationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SurveySetupConfiguration> findAcademyLoactionAndURL() {
		return surveySetupConfigurationDAO.findAcademyLoactionAndURL();
	}

}
