package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DTEFCourseEnrollment;
import in.oblaro.academia.server.model.WSDTEFModuleSearch;
import in.oblaro.academia.server.model.WSPostDTEFModuleResult;

import java.util.List;

/**
 * Service interface for managing DTEF related operations for student
 * course enrollments.
 * <p>
 * Provides methods for retrieving response codes, processing module
 * registration and module results.
 */
public interface DTEFCourseEnrollmentService extends GenericService<DTEFCourseEnrollment> {

    /**
     * Retrieves all DTEF response codes by type.
     * 
     * @param type The type/category of response codes to retrieve
     * @return List of DTEF response codes as NameValue DTOs
     */
    List<WSNameValue> getResponseData(String type);
       
    /**
	 * Bulk processes DTEF module registration data.
	 * 
	 * @param request List of module search criteria containing registration data
	 * @return Boolean true if processing completed successfully
     */
    Boolean processDTEFModuleRegistration(List<WSDTEFModuleSearch> request);

    /**
	 * Bulk processes DTEF module results data.
	 * 
	 * @param request List of module results data
	 * @return Boolean true if processing completed successfully
     */
    Boolean processDTEFModuleResult(List<WSPostDTEFModuleResult> request);
}
