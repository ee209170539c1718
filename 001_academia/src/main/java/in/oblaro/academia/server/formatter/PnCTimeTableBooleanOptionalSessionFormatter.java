/*
 * Turns a Boolean column into a session label for documents and results: true gives "Optional",
 * false gives "Mandatory", and null gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PnCTimeTableBooleanOptionalSessionFormatter implements ResultFormatter, DataFormatter {

    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        // The cast is unchecked, so a column value of any other type fails here with
        // ClassCastException.
        Boolean status = (Boolean) firstColumn;
        String value = null;
        if(status != null && status.equals(true)) {
            value = "Optional";
        }else if (status != null && status.equals(false)){
            value = "Mandatory";
        }
        return value;
    }

}
