/*
 * Converts a promotion enrollment status code into a display label. Null, empty or unrecognised
 * codes give null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PromotionStatusFormatter implements ResultFormatter, DataFormatter {
    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
       String promotionEnrollmentStatus = (String) firstColumn;
       String result = null;
       // Matching is case-sensitive, so "pending" falls to the default and yields null.
       if(StringUtils.isNotEmpty(promotionEnrollmentStatus)){
           switch (promotionEnrollmentStatus){
               case "PENDING": result = "Pending";
               break;
               case "REQUEST_RECEIVED": result ="Request Received";
               break;
               case "ENROLLED": result ="Enrolled";
               break;
               // Both spellings fall through to the same label, so "INPROGRESS" and "IN_PROGRESS"
               // each give "In Progress".
               case "INPROGRESS":
               case "IN_PROGRESS": result = "In Progress";
                   break;
               default:
                   result = null;
           }

       }
        return result;

    }
}
