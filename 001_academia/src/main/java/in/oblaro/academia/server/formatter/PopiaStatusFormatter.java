/*
 * Maps a Boolean consent column to "Opt-In" for true and "Opt-Out" for false, and passes null
 * through as null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PopiaStatusFormatter  implements ResultFormatter, DataFormatter {
    @Override
    public Object format(Object column, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        if (column == null) {
            return null;
        }

        // A column value of any other type fails this cast with ClassCastException.
        Boolean popiaStatus = (Boolean) column;

        if(popiaStatus == null) {
            return null;
        }

        if (popiaStatus) {
            return "Opt-In";
        }

        // Reached only when the value is false.
        return "Opt-Out";
    }
}
