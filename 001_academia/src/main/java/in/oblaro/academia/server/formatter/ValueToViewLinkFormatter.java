/*
 * Produces the fixed text "View" for every cell, whatever the column value, including null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class ValueToViewLinkFormatter implements ResultFormatter, DataFormatter {
    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        if(firstColumn==null) {
            firstColumn = "View";
        }
        // The result depends on neither firstColumn nor any parameter.
        return "View";
    }

}
