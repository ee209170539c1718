/*
 * Serves language competency records of job applicants. Both queries take an applicant id and run
 * read-only against one DAO. That DAO is also the base DAO for inherited CRUD.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSJobApplicantLanguageCompetency;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LanguageCompetencyDAO;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.service.LanguageCompetencyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("languageCompetencyService")
public class LanguageCompetencyServiceImpl extends GenericServiceImpl<LanguageCompetency>
		implements LanguageCompetencyService {
	
	/**
	 * Injected by the named bean and returned by getBaseDAO.
	 */
	@Autowired
	@Qualifier("languageCompetencyDAO")
	private LanguageCompetencyDAO languageCompetencyDAO;
	
	/**
	 * Package-private constructor for Spring; the DAO field is set by injection after
	 * construction.
	 */
	LanguageCompetencyServiceImpl() {
	}
	
	@Override
	public GenericDAO<LanguageCompetency, Long> getBaseDAO() {
		return languageCompetencyDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LanguageCompetency> findAllLanguageCompetency(Long jobApllicantId) {
		
		// Returns LanguageCompetency entities for one applicant, passed through from the DAO
		// unchanged.
		return languageCompetencyDAO.findAllLanguageCompetency(jobApllicantId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSJobApplicantLanguageCompetency> findApplicantIdByLanguage(Long jobApplicantId) {
		// Takes the same applicant id but returns WSJobApplicantLanguageCompetency transfer models
		// instead of entities.
		return languageCompetencyDAO.findApplicantIdByLanguage(jobApplicantId);
	}

}
