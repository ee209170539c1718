/*
 * Configured form render models for one academy location, screen, screen mode and language are
 * fetched through a single read-only DAO query. The same DAO backs the generic base class through
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FormFieldHelptextLangTranslationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FormFieldHelptextLangTranslation;
import in.oblaro.academia.server.model.DynamicFormRenderModel;
import in.oblaro.academia.server.service.FormFieldHelptextLangTranslationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("formFieldHelptextLangTranslationService")
public class FormFieldHelptextLangTranslationServiceImpl extends GenericServiceImpl<FormFieldHelptextLangTranslation> implements FormFieldHelptextLangTranslationService {

	@Autowired
	@Qualifier("formFieldHelptextLangTranslationDAO")
	private FormFieldHelptextLangTranslationDAO formFieldHelptextLangTranslationDAO;

	FormFieldHelptextLangTranslationServiceImpl() {
	}

	@Override
	public GenericDAO<FormFieldHelptextLangTranslation, Long> getBaseDAO() {
		return this.formFieldHelptextLangTranslationDAO;
	}
	
	/**
	 * All five arguments pass unchanged to the DAO, so any filtering the criteria carry happens
	 * there. The read-only transaction joins the caller's if one exists, and the DAO's list is
	 * returned untouched.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DynamicFormRenderModel> getConfiguredDFR(final DataListCriteria dataListCriteria,
			final Long academyLocationId, final String screenName, final String screenMode,
			final Long languageId) {
		return this.formFieldHelptextLangTranslationDAO.getConfiguredDFR(dataListCriteria, academyLocationId,
				screenName, screenMode, languageId);
	}
}
