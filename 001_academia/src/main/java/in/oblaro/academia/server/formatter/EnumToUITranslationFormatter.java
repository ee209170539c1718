/*
 * Turns an enum code into its UI label from UITranslation records, preferring the customer-defined
 * text and falling back to the default text when that is blank. format reads a preloaded
 * uiTranslationMap keyed by code, which must be set through setUiTranslationMap first. formatOld
 * instead queries UITranslationService for the ADMISSION object on every call.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class EnumToUITranslationFormatter implements ResultFormatter, DataFormatter {

	UITranslationService uiTranslationService;
	Map<String, Object> uiTranslationMap;
	
	public EnumToUITranslationFormatter(UITranslationService uiTranslationService) {
		this.uiTranslationService = uiTranslationService;
	}

	public Object formatOld(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String enumCode = (String) value;

		List<String> objectNames = new ArrayList<>();
		objectNames.add("ADMISSION");

		List<UITranslation> tranlations = uiTranslationService.gridData(null, objectNames, enumCode, Boolean.TRUE);

		if (tranlations != null && !tranlations.isEmpty()) {

			// Only the first of the returned translations is used.
			UITranslation uiTranslation = tranlations.get(0);

			if (StringUtils.isNotBlank(uiTranslation.getCustomerDefineValue()))
				return uiTranslation.getCustomerDefineValue();
			else
				return uiTranslation.getDefaultValue();
		}

		return null;
	}

	
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		// A code with no entry gives null. A customer value that is whitespace only, such as "  ",
		// falls back to the default value, because isNotBlank treats whitespace as blank.
		UITranslation translations = (UITranslation) uiTranslationMap.get((String) value);

		if (translations != null) {

			if (StringUtils.isNotBlank(translations.getCustomerDefineValue()))
				return translations.getCustomerDefineValue();
			else
				return translations.getDefaultValue();
		}

		return null;
	}
	
	public Map<String, Object> getUiTranslationMap() {
		return uiTranslationMap;
	}

	public void setUiTranslationMap(Map<String, Object> uiTranslationMap) {
		this.uiTranslationMap = uiTranslationMap;
	}
}
