package in.oblaro.academia.server.service;

import com.amazonaws.services.sqs.model.Message;

import in.oblaro.academia.common.wsentity.WSFreshsalesEnquiry;
import in.oblaro.academia.common.wsentity.aim.AIMEnquireRequireDataModel;
import in.oblaro.academia.server.entity.AcademiaFreshsalesIntegration;
import in.oblaro.academia.server.entity.FreshsalesEnquiryErrorDetail;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModel;
import in.oblaro.academia.server.model.FreshsalesEnquiryModel;

import java.util.List;
import java.util.Set;

/**
 * Enquiry side of the integration. It maps incoming enquiries onto Academia records, handles SQS
 * messages and pushes student updates out. The caller supplies the error-detail list passed to
 * mapToAcademiaEnquiry.
 */
public interface AcademiaFreshsalesIntegrationService extends GenericService<AcademiaFreshsalesIntegration> {

	/**
	 * Register Enquiry for a student to Academia
	 * @param enquiryRequest
	 * @param enquiry
	 * @param requireData
	 * @param errorDetailsList
	 * @param passoutEnquiries
	 * @return
	 * @throws Exception
	 */
	Boolean mapToAcademiaEnquiry(FreshsalesEnquiryModel enquiryRequest, WSFreshsalesEnquiry enquiry,
			AIMEnquireRequireDataModel requireData, List<FreshsalesEnquiryErrorDetail> errorDetailsList,
			String passoutEnquiries) throws Exception;

	/**
	 * Create/Update Enquiry and related data
	 * @param enquiry
	 * @param userId
	 * @return Return any Warning Message
	 * @throws Exception
	 */
	String createUpdateEnquiry(WSFreshsalesEnquiry enquiry, String userId) throws Exception;

	/**
	 * Process enquiry message
	 * @param message
	 */
	void processEnquiry(Message message);

	/**
	 * Read and push student to freshsales for enquiries of student
	 * @param studentIds
	 * @param programIds
	 */
	void readAndPushStudentUpdateToFreshsales(Set<Long> studentIds, Set<Long> programIds);

	/**
	 * Push to Application Queue of AcademiaFreshsalesStudentModel
	 * @param object
	 */
	void pushToApplicationQueue(AcademiaFreshsalesStudentModel object);

	/**
	 * Takes the same student and program id sets as the student-update push above, for pass-out
	 * records.
	 */
	void readAndPushStudentUpdateToFreshsalesPassOut(Set<Long> studentIds, Set<Long> programIds);

}
