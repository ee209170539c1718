/*
 * Builds a fresh, insertion-ordered map on each call, holding one masking pattern keyed by itself.
 */
package in.oblaro.academia.common.enumeration;

import java.util.LinkedHashMap;

public class MaskingPatternEnumClass {

    public LinkedHashMap<String, String> getMaskingPatterns() {
        LinkedHashMap<String, String> maskingPatternMap = new LinkedHashMap<>();
        maskingPatternMap.put("XXX-XX-####", "XXX-XX-####");
        return maskingPatternMap;
    }

}
