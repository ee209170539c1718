package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DTEFApplicationProgramDetail;
import in.oblaro.academia.server.model.IdValueModel;

import java.util.List;

/**
 * Service interface for managing application program details related to DTEF process.
 * <p>
 * Provides methods to create, retrieve, and process application program details
 * for DTEF, including single and bulk processing operations.
 */
public interface DTEFApplicationProgramDetailService extends GenericService<DTEFApplicationProgramDetail> {

    /**
     * Creates DTEF application program detail for a single application and program combination.
     * 
     * @param applicationId The application ID to process
     * @param programId The program ID to process
     */
    void createDTEFData(Long applicationId, Long programId);

    /**
     * Returns name/value pairs for the given type rather than entities. The course enrollment
     * service has a method of the same name and signature.
     */
    List<WSNameValue> getResponseData(String type);

    /**
     * Processes multiple DTEF application program details for submission to DTEF system.
     *
     * @param ids List of DTEF application program detail IDs to process
     * @return True if all processes completed successfully, false otherwise
     */
    Boolean sendToDtef(List<Long> ids);

    /**
     * Unlike sendToDtef, this takes id/value pairs instead of bare ids. The Boolean result is the
     * only outcome the caller gets back.
     */
    Boolean sendToDtefAdmission(List<IdValueModel> admissionData);

    /**
     * Takes a list even though the parameter name is singular. The result is name/value pairs, not
     * DTEFApplicationProgramDetail entities.
     */
    List<WSNameValue> getDTEFApplicationProgramDetail(List<Long> studentRequestTypeId);

    /**
     * Creates DTEF application program details in bulk for multiple applications.
     * 
     * @param ids List of Application IDs to process
     */
    void createAllDTEFData(List<Long> ids);
}
