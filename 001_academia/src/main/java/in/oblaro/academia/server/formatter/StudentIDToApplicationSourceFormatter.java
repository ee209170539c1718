/*
 * Finds how a student's application was created. It asks the application service for source
 * records by student id, takes the first record that has an application code, and returns that
 * record's source code value. An empty string comes back when there is no service, no records, no
 * record with a code, or a null source.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.server.model.ApplicationCreationSourceModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudentIDToApplicationSourceFormatter implements ResultFormatter, DataFormatter {

    ApplicationService applicationService;

    public StudentIDToApplicationSourceFormatter(ApplicationService applicationService) {
        this.applicationService = applicationService;
    }

    @Override
    public Object format(Object studentId, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        // ExtraColumnParam must be present, because a null value makes the split throw
        // NullPointerException.
        String columnResultKeys= (String)formatParam.get("ExtraColumnParam");
        String[] columns= columnResultKeys.split(",");

        resultDocument.get(columns[0]);
        ApplicationSource applicationSource = null;

        List<ApplicationCreationSourceModel> applicationCodeList = new ArrayList<>();
        if(applicationService != null) {
            applicationCodeList = applicationService.findApplicationSourceByStudentId(Long.parseLong(studentId + ""));
        }
        if(applicationCodeList!=null && !applicationCodeList.isEmpty()) {
            for (ApplicationCreationSourceModel applicationCreationSourceModel : applicationCodeList) {
                // Records without an application code are skipped, but the first record with a
                // code ends the search even if its source is null.
                if(applicationCreationSourceModel.getApplicationCode() == null){
                    continue;
                }
                applicationSource = applicationCreationSourceModel.getApplicationCreationSource();
                break;
            }
        }
        if(applicationSource != null){
            return applicationSource.getCodeValue();
        }else{
            return "";
        }

    }
}
