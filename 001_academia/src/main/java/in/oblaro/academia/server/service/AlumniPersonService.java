package in.oblaro.academia.server.service;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniEducationalInformation;
import in.oblaro.academia.common.wsentity.WSAlumniPerson;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.entity.AlumniPerson;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * The Interface AlumniPersonService.
 */
public interface AlumniPersonService extends GenericService<AlumniPerson> {

	/**
	 * Find alumni name.
	 *
	 * @param alumniName the alumni name
	 * @return the list
	 */
	List<WSNameValue> findAlumniName(String alumniName);

	/**
	 * Find alumni mobile no.
	 *
	 * @param alumniMobileNumber the alumni mobile number
	 * @return the list
	 */
	List<WSNameValue> findAlumniMobileNo(String alumniMobileNumber);

	/**
	 * Find alumni email id.
	 *
	 * @param alumniEmailId the alumni email id
	 * @return the list
	 */
	List<WSNameValue> findAlumniEmailId(String alumniEmailId);

	/**
	 * All Signup Grid Data 
	 * @param model
	 * @param criteria
	 * @return
	 */
	List<WSAlumniPersonModel> findAllSignUpGridData(WSAlumniPersonModel model,DataListCriteria criteria);

	/**
	 * All Signup Grid Data Count
	 * @param model
	 * @return
	 */
	Long findAllSignUpGridDataCount(WSAlumniPersonModel model);

	/**
	 * Find by Signup Request Id
	 * @param searchCriteria
	 * @return
	 */
	List<WSNameValue> findBySignupRequestId(String searchCriteria);
	
	/**
	 * Find by Ids.
	 *
	 * @param ids the ids
	 * @return the AlumniPerson
	 */
	List<AlumniPerson> findByIds(List<String> ids);
	/**
	 * Admin Signup Approve
	 * @param model
	 * @param alumniPerson
	 * @return
	 */
	String approveAlumni(WSAlumniSignUpRequestModel model, AlumniPerson alumniPerson);

	/**
	 * The ids arrive as one String here, whereas findByIds takes a List of Strings. Callers must
	 * pass the form each method expects.
	 */
	String autoApproveAlumniRequests(String ids);

	/**
	 * Two separate codes go in, but only one AlumniPerson comes back.
	 */
	AlumniPerson findByStudentOrAdmissionCode(String studentCode, String alumniCode);
	
	String rejectAlumni(Long signUpId, String remarks);

	WSAlumniPersonModel findAllAlumniRecord(String alumniCode);

	WSAlumniEducationalInformation findEductionalDetailsByAlumniPersonId(Long alumniPersonId);

	WSAlumniPerson findAlumniPersonDetailsByPersonId(Long alumniPersonId);

	/**
	 * This method declares IOException. uploadAfterDecode below takes the same arguments but
	 * declares no checked exception, so callers of that one are not forced to handle I/O failures.
	 */
	Response upload(InputStream uploadedInputStream, FormDataContentDisposition fileDetail, Long alumniPersonId,
			String fileKey, boolean isPhoto) throws IOException;

	byte[] download(@QueryParam("alumniPersonId") Long alumniPersonId, @QueryParam("portalId") Long portalId,
			@QueryParam("userType") String userType);

	Long updateAlumniPersonalDetails(WSAlumniPerson model);

	String uploadAlumniProfilePhotos(Long alumniPersonId, String fileKey);

	Response uploadAfterDecode(InputStream uploadedInputStream, FormDataContentDisposition fileDetail, Long alumniPersonId,
			String fileKey, boolean isPhoto);

}
