/*
 * Maps a boolean column to "Part Time" when it is true and "Full Time" otherwise.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class RegistrationTypeFormatter implements ResultFormatter, DataFormatter {

    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        // Unboxing to a primitive means a null column throws NullPointerException instead of
        // giving null.
        boolean status = (boolean) firstColumn;
        String value = null;
        if(status==true) {
            value = "Part Time";
        }else {
            value = "Full Time";
        }
        return value;
    }

}
