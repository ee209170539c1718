/*
 * Read-only Spring service that hands picklist translation lookups to PicklistTranslationDAO. It
 * exposes the same DAO through getBaseDAO, so GenericServiceImpl's inherited operations use it
 * too.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PicklistTranslationDAO;
import in.oblaro.academia.server.entity.PicklistTranslation;
import in.oblaro.academia.server.service.PicklistTranslationService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("picklistTranslationService")
public class PicklistTranslationServiceImpl extends GenericServiceImpl<PicklistTranslation> implements PicklistTranslationService {
	PicklistTranslationServiceImpl() {
	}

	@Autowired
	@Qualifier("picklistTranslationDAO")
	private PicklistTranslationDAO picklistTranslationDAO;

	@Override
	public GenericDAO<PicklistTranslation, Long> getBaseDAO() {
		return picklistTranslationDAO;
	}

	/**
	 * Returns the DAO's map for one language property unchanged; how the keys and values are
	 * formed is decided in the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, String> findTranslationMap(String languageProperty) {
		return picklistTranslationDAO.findTranslationMap(languageProperty);
	}
}
