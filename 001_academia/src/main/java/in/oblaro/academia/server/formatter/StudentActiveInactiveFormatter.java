/*
 * Maps a Byte status column to "Active" for 1 and "Inactive" for 0; null or any other value gives
 * null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class StudentActiveInactiveFormatter implements ResultFormatter, DataFormatter {
    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        // Other numeric types, such as Integer, fail this cast with ClassCastException.
        Byte status = (Byte) firstColumn;
        String value = null;
        if(status!=null && status == 1) {
            value = "Active";
        }else if(status !=null && status == 0){
            value = "Inactive";
        }
        return value;
    }
}
