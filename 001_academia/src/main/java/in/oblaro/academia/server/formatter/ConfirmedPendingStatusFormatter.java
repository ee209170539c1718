/*
 * Maps a Boolean confirmation column to the key "CONFIRMED" or "PENDING", then to its translation
 * when translationsMap holds one. Null or non-Boolean values give null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class ConfirmedPendingStatusFormatter implements ResultFormatter, DataFormatter {

	/**
	 * Must be set through setTranslationsMap before format runs.
	 */
	public Map<String, String> translationsMap;

	public Map<String, String> getTranslationsMap() {
		return translationsMap;
	}

	public void setTranslationsMap(Map<String, String> translationsMap) {
		this.translationsMap = translationsMap;
	}
	
	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		
		/**
		 * If is confirmed true, else false
		 */
		if(value!=null && value.equals(true)) {
			value="CONFIRMED";
		}
		else if(value!=null && value.equals(false)) {
			value="PENDING";
		}
		else {
			return null;
		}
		String key = (String) value;
		// A key with no entry in the map is returned as it stands.
		return translationsMap.containsKey(key) ? translationsMap.get(key) : key;
		
	}
}
