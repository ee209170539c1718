/*
 * Formats a time value for display through OrgDateTimeUtils.getFormattedTime. It accepts epoch
 * milliseconds as a Long or a Date.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Date;
import java.util.Map;

public class TimeFormatter implements ResultFormatter, DataFormatter {

    @Override
    public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        if(value == null){
            return value;
        }
        Date givenDate = null;
        // Any other type, such as an Integer or a String, fails the Date cast; null has already
        // been returned unchanged above.
        if(value instanceof Long) {
            givenDate = new Date((long)value);
        }else{
            givenDate = (Date) value;
        }
        return OrgDateTimeUtils.getFormattedTime(givenDate);
    }
}
