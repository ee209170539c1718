/*
 * Adds one query to the GenericDAO operations for FormFieldHelptextLangTranslation. It turns a
 * DataListCriteria plus location, language code, screen name and business rule id into
 * DynamicFormRenderModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FormFieldHelptextLangTranslation;
import in.oblaro.academia.server.model.DynamicFormRenderModel;

import java.util.List;

public interface FormFieldHelptextLangTranslationDAO extends GenericDAO<FormFieldHelptextLangTranslation, Long> {
	List<DynamicFormRenderModel> getConfiguredDFR(DataListCriteria criteria, Long academyLocationId, String langCode, String screenName, Long businessRuleId);
}
