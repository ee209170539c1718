/*
 * Declares AdmissionEnquiryDetail operations over GenericService: lookups by enquiry, enquiry
 * student detail, enquiry code and search criteria, duplicate checks, and queries that list
 * programs, batches and seat types as NameValueModel pairs. Those three list queries share the
 * enquiry id, enquiry date, date of birth, gender, category id and allocation category inputs. The
 * batch query adds a program id, and the seat type query adds both batch and program ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetails;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface AdmissionEnquiryDetailsService extends GenericService<AdmissionEnquiryDetail> {

    List<AdmissionEnquiryDetail> findAdmissionEnqDetailsByEnqId(Long id);

    AdmissionEnquiryDetail findAdmissionEnquiryDetailForEnqClosureReason(Long AdmissionId);


    AdmissionEnquiryDetail findAdmissionEnquiryDetailForEnqReOpenReason(Long admissionId);

    List<AdmissionEnquiryDetail> findAllAdmissionEnqDetailsByESDId(Long id);

    /**
     * Takes an entity, while checkAdmissionDetailDuplicate takes a WSAdmissionEnquiryDetails; both
     * return a single AdmissionEnquiryDetail.
     */
    AdmissionEnquiryDetail checkDuplicate(AdmissionEnquiryDetail enquiryDetails);

    List<AdmissionEnquiryDetail> findBatchesByEnqId(Long enquiryId);

    /**
     * Filters an enquiry's details by an application status string and a Boolean for payment
     * completion.
     */
    List<AdmissionEnquiryDetail> findAdmissionEnquiryDetails(Long enqId, String applicationStatus, Boolean paymtCompleted);

    AdmissionEnquiryDetail findAdmissonDetailBySearchCriteria(CloseEnquiryApplicationModel model);

    List<NameValueModel> findAllPrograms(Long enquiryId, Date enqDate, Date dob, String gender, Long categoryId, String allocationCategory);

    List<NameValueModel> findAllBatches(Long enquiryId, Date enqDate, Date dob, String gender, Long categoryId, Long ProgramId, String allocationCategory);

    List<NameValueModel> findAllSeatTypes(Long enquiryId, Date enqDate, Date dob1, String gender, Long categoryId, Long batchId, Long ProgramId, String allocationCategory);

    AdmissionEnquiryDetail enquiryEducationDetails(Long enquiryId);


    List<AdmissionEnquiryDetail> findAdmissionEnqDetailsForChangeCloseStatus(Long enqId, List<Long> admDetailsIds);

    AdmissionEnquiryDetail checkAdmissionDetailDuplicate(WSAdmissionEnquiryDetails details);

	List<Long> findEnquiryAdmissionIdsByEnqCode(String enquiryCode);

	List<AdmissionEnquiryDetail> findEnquiryAdmissionIdsByEnquiryStudentDetail(Long studentId);

	List<AdmissionEnquiryDetail> findEnquiryAdmissionDetailByEnquiryStudentDetail(Long studentId);

	/**
	 * Returns nothing; takes an admission id and a second id.
	 */
	void updateExternalReferences(Long admissionId, Long specialId);
}
