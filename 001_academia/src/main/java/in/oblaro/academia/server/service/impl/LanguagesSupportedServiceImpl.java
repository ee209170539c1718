/*
 * Spring service for LanguagesSupported records that gives the generic base service its DAO and
 * exposes a lookup of active entries, run in a read-only transaction that joins any open one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LanguagesSupportedDAO;
import in.oblaro.academia.server.entity.LanguagesSupported;
import in.oblaro.academia.server.service.LanguagesSupportedService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("languagesSupportedService")
public class LanguagesSupportedServiceImpl extends GenericServiceImpl<LanguagesSupported> implements LanguagesSupportedService{
	
	/**
	 * Qualified by bean name, so the injection picks this exact DAO bean.
	 */
	@Autowired
	@Qualifier("languagesSupportedDAO")
	private LanguagesSupportedDAO languagesSupportedDAO;

	LanguagesSupportedServiceImpl() {}

	@Override
	public GenericDAO<LanguagesSupported, Long> getBaseDAO() {
		return languagesSupportedDAO;
	}

	/**
	 * What counts as active is decided by the DAO query; the result is handed back without further
	 * filtering.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<LanguagesSupported> findAllActive(){
		return languagesSupportedDAO.findAllActive();
	}
}
