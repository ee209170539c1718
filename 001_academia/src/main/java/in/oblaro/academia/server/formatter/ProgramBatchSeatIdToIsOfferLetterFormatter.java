/*
 * Looks up the admission configuration for a program batch seat id and reports whether an offer
 * letter applies to it. The id is read through its string form, and the configuration comes from
 * the service given to the constructor. The answer is always one of three fixed labels.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class ProgramBatchSeatIdToIsOfferLetterFormatter implements ResultFormatter, DataFormatter {

    ApplicationService applicationService;
    ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;

    /**
     * Only the configuration service is set here, and format relies on it being non-null.
     */
    public ProgramBatchSeatIdToIsOfferLetterFormatter(ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService) {
        this.programSelectionProcesAdmissionConfigurationService = programSelectionProcesAdmissionConfigurationService;

    }

    @Override
    public Object format(Object programBatchSeatId, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        formatParam.get("ExtraColumnParam");
        // Concatenating with "" lets an Integer, a Long or a numeric String id parse the same way;
        // a null id becomes "null" and throws NumberFormatException.
        ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration = programSelectionProcesAdmissionConfigurationService.findByPBSTId(Long.parseLong(programBatchSeatId + ""));
        // A seat with no configuration gives "Not Configured" rather than an error.
        if(programSelectionProcesAdmissionConfiguration == null){
            return "Not Configured";
        }
        if(programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()){
            return "Applicable";
        }
        return "Not Applicable";
    }
}
