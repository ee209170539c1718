/*
 * Turns a service request type name into its code value through the ServiceRequestType enum, and
 * returns null for a null column.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.common.enumeration.ServiceRequestType;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class ServiceRequestTypeFormatter implements ResultFormatter, DataFormatter {


    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        String value = null;
        if(firstColumn!=null) {
            String status = (String)firstColumn;
            // valueOf needs the exact constant name and throws IllegalArgumentException for any
            // other string.
            value = ServiceRequestType.valueOf(status).getCodeValue();
        }
        return value;
    }
}
