/*
 * Declares ApplicantAddress persistence keyed by Long. It has lookups by id list, by person id,
 * and by applicant person id plus address type. It also returns fee-payer receipt rows and
 * permanent addresses for a batch of applicants.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.model.ReceiptPrintingModel;

import java.util.List;
import java.util.Map;

public interface ApplicantAddressDAO extends GenericDAO<ApplicantAddress,Long> {
	
	public List<ApplicantAddress> findByIds(List<Long> ids) ;
	public List<ApplicantAddress> findByPersonId(Long personId);
	/**
	 * Takes the person id as a String, while the applicant id is a Long.
	 */
	List<ReceiptPrintingModel> findFeePayerByApplicantOrPersonId(Long applicantId, String personId);
	ApplicantAddress findByApplicantPersonIdAndAddressTypeId(Long applicantPersonId, Long addressTypeId);
	/**
	 * Overloads the method above: passing a list of address type ids returns a list instead of a
	 * single ApplicantAddress.
	 */
	List<ApplicantAddress> findByApplicantPersonIdAndAddressTypeId(Long personId,List<Long> addressTypeIds);
	ApplicantAddress findApplicantCurrentAddress(Long applicantPersonId);
	
	/**
	 * Returns a Map from Long keys to WSNameValue values for a list of applicant ids.
	 */
	public Map<Long, WSNameValue> findApplicantPermanentAddress(List<Long> applicantIds);
}
