/*
 * Replaces a string value with its entry in a configured translation map. Values without an entry,
 * and null, come back unchanged.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class TranslationFormatter  implements ResultFormatter, DataFormatter {

    /**
     * This must be set through setTranslationsMap before format receives a non-null value.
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
    if(value == null){
        return value;
    }

    String key = (String) value;
    // Example: with "Y" mapped to "Yes", "Y" gives "Yes" and "N" gives "N".
    return translationsMap.containsKey(key) ? translationsMap.get(key) : key;
    }
}
