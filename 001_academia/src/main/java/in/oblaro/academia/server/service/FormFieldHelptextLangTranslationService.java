/*
 * Generic FormFieldHelptextLangTranslation service plus a query returning DynamicFormRenderModel
 * rows filtered by grid criteria, language, screen, screen mode and tenant id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FormFieldHelptextLangTranslation;
import in.oblaro.academia.server.model.DynamicFormRenderModel;

import java.util.List;

public interface FormFieldHelptextLangTranslationService extends GenericService<FormFieldHelptextLangTranslation> {
	List<DynamicFormRenderModel> getConfiguredDFR(DataListCriteria criteria, Long languageId, String screen, String screenMode, Long tenantId);
}
