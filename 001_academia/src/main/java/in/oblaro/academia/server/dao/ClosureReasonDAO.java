/*
 * Declares data access for closure reasons and enquiry closure details, on top of GenericDAO with
 * Integer as its second type argument.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.model.ClosureDetailsModel;

import java.util.List;

public interface ClosureReasonDAO extends GenericDAO<ClosureReason, Integer> {
    public ClosureReason findByReasonCode(String reasonCode);

	/**
	 * Each closure-detail lookup takes the enquiry update model and a Boolean; this one names it
	 * conditionForTransfer, the two below name it isTransfer.
	 */
	public List<ClosureDetailsModel> findClosureDetails(WSEnquiryUpdateModel enquiryUpdate, Boolean conditionForTransfer);

	public Boolean findAcademiesSmartSearch(String code);

	/**
	 * Takes the location id as a String and returns a Boolean.
	 */
	public Boolean findLocationForValidate(String locationId);

	public AdmissionEnquiryDetail findAdmissonDetailBySearchCriteria(Long admissionId, Long enquiryId, Long academyLocationId);

	public List<ClosureDetailsModel> findClosureAndReopenDetails(WSEnquiryUpdateModel enquiryUpdate, Boolean isTransfer);

	public List<ClosureDetailsModel> findClosureAndReopenDetailsForCouncellingType(WSEnquiryUpdateModel enquiryUpdate,
			Boolean isTransfer);
}
