/*
 * Looks up a student's application codes through the application service and returns the first
 * non-null code, or an empty string when there is none.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudentIDToApplicationIDFormatter implements ResultFormatter, DataFormatter {

    ApplicationService applicationService;

    public StudentIDToApplicationIDFormatter(ApplicationService applicationService) {
        this.applicationService = applicationService;
    }

    @Override
    public Object format(Object studentId, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        // ExtraColumnParam must be present, because splitting a null value throws
        // NullPointerException.
        String columnResultKeys= (String)formatParam.get("ExtraColumnParam");
        String[] columns= columnResultKeys.split(",");

        resultDocument.get(columns[0]);
        String finalString = "";

        List<WSNameValue> applicationCodeList = new ArrayList<>();
        // Without a service the list stays empty and the result is "". The id is parsed from its
        // string form, so a null id throws NumberFormatException.
        if(applicationService != null) {
            applicationCodeList = applicationService.findApplicationCodeByStudentId(Long.parseLong(studentId + ""));
        }
        if(applicationCodeList!=null && !applicationCodeList.isEmpty()) {
            // The order of the service's list decides which code wins when a student has several
            // applications.
            for (WSNameValue wsNameValue : applicationCodeList) {
                if(wsNameValue.getCode() == null){
                    continue;
                }
                finalString = wsNameValue.getCode();
                break;
            }
        }else{
            finalString = "";
        }
        return finalString;
    }
}
