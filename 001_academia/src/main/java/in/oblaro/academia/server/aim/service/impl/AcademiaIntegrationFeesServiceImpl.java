/*
 * Implements the fees service by passing each date straight to the fees DAO and returning its list
 * unchanged, with no filtering or mapping of its own. Each method runs in a read-only Spring
 * transaction with REQUIRED propagation, so it joins the caller's transaction if one is active and
 * otherwise opens its own. The annotation takes effect only for calls made through the Spring
 * proxy, not for calls from inside this class.
 */
package in.oblaro.academia.server.aim.service.impl;

import in.oblaro.academia.server.aim.dao.AcademiaIntegrationFeesDAO;
import in.oblaro.academia.server.aim.dto.AppSubmissionDetails;
import in.oblaro.academia.server.aim.dto.ModuleReRegistrationDetails;
import in.oblaro.academia.server.aim.dto.ModuleRegistrationDetails;
import in.oblaro.academia.server.aim.service.AcademiaIntegrationFeesService;
import in.oblaro.academia.server.entity.D2LOauthDetails;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under this bean name, which other beans can use to select it.
 */
@Service("academiaIntegrationFeesService")
public class AcademiaIntegrationFeesServiceImpl extends GenericServiceImpl<D2LOauthDetails>
		implements AcademiaIntegrationFeesService {

	@Autowired
	AcademiaIntegrationFeesDAO academiaIntegrationFeesDAO;	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<AppSubmissionDetails> getAppSubmissionDetails(Date transdate) {
		return this.academiaIntegrationFeesDAO.getAppSubmissionDetails(transdate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<ModuleRegistrationDetails> getModuleRegistrationDetails(Date transdate) {
		return this.academiaIntegrationFeesDAO.getModuleRegistrationDetails(transdate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<ModuleReRegistrationDetails> getModuleReRegistrationDetails(Date transdate) {
		return this.academiaIntegrationFeesDAO.getModuleReRegistrationDetails(transdate);
	}	
}
