package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.model.ReceiptPrintingModel;

import java.util.List;
import java.util.Map;

/**
 * The Interface ApplicantAddressService.
 */
public interface ApplicantAddressService extends GenericService<ApplicantAddress> {
	
	/**
	 * Find by applicant person id.
	 *
	 * @param applicantPersonId the applicant person id
	 * @return the list
	 */
	List<ApplicantAddress> findByPersonId(Long applicantPersonId);
	
	/**
	 * Find fee payer by applicant or person id.
	 *
	 * @param applicantPersonId the applicant person id
	 * @param applicantCode the applicant code
	 * @return the list
	 */
	List<ReceiptPrintingModel> findFeePayerByApplicantOrPersonId(Long applicantPersonId, String applicantCode);
	
	/**
	 * Find by applicant person id and address type id.
	 *
	 * @param applicantPersonId the applicant person id
	 * @param addressTypeId the address type id
	 * @return the applicant address
	 */
	ApplicantAddress findByApplicantPersonIdAndAddressTypeId(Long applicantPersonId, Long addressTypeId);
	
	/**
	 * Find by applicant person id and address type id.
	 *
	 * @param applicantPersonId the applicant person id
	 * @param addressTypeIds the address type ids
	 * @return the list
	 */
	List<ApplicantAddress> findByApplicantPersonIdAndAddressTypeId(Long applicantPersonId, List<Long> addressTypeIds);
	
	/**
	 * Populate from model.
	 *
	 * @param domainModel the domain model
	 * @param wsModel the ws model
	 * @return the applicant address
	 */
	ApplicantAddress populateFromModel( ApplicantAddress domainModel, ApplicantAddress wsModel );

	/**
	 * Find applicant current address.
	 *
	 * @param applicantPersonId the applicant person id
	 * @return the applicant address
	 */
	ApplicantAddress findApplicantCurrentAddress(Long applicantPersonId);
	
	
	/**
	 * Batch lookup for many persons at once, returning a map keyed by the Long person id with one
	 * WSNameValue per key. A Map holds at most one entry per key, so duplicate ids in the list
	 * fold into a single entry.
	 */
	Map<Long,WSNameValue> findApplicantPermanentAddress(List<Long> personIds);

}
