/*
 * Chooses the name to print for a requester. It returns the formatted column value, trimmed,
 * unless the requester type is parents or others and the row has a complainant name.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class RequesterNameFormatter implements ResultFormatter, DataFormatter {

    @Override
    public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        String printName = value != null ? value.toString().trim() : "";

        String requesterType = get(resultDocument, "REQUESTER_TYPE");
        // Both reads are trimmed and turn null into "", so a complainant made only of spaces
        // counts as absent.
        String complainant   = get(resultDocument, "COMPLAINANT");

        // For parents and others the complainant column names the requester
        if (!complainant.isEmpty() && ("PARENTS".equalsIgnoreCase(requesterType)
                || "OTHERS".equalsIgnoreCase(requesterType))) {
            return complainant;
        }

        // A null column value yields "" here.
        return printName;
    }

    private String get(Map<String, Object> map, String key) {
        return map.get(key) != null ? map.get(key).toString().trim() : "";
    }
}
