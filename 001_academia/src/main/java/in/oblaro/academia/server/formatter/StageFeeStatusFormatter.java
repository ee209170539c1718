/*
 * Reports a fee stage as "Paid" when its status is exactly "SETTLED" and "Unpaid" for any other
 * string; a null column gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class StageFeeStatusFormatter implements ResultFormatter, DataFormatter {
    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        String value = null;
        if(firstColumn!=null) {
            // Any non-String value fails this cast. The comparison is case-sensitive, so "settled"
            // counts as unpaid.
            String status = (String)firstColumn;
            if(status!=null && status.equals("SETTLED")) {
                value = "Paid";
            }else if(status !=null){
                value = "Unpaid";
            }
        }
        return value;
    }
}
