/*
 * Declares the lookups behind closing and reopening admission enquiries: closure reasons by list,
 * by code or for a job, closure and reopen details built from a WSEnquiryUpdateModel, Boolean
 * checks on academy and location ids, and one admission detail found by program, academy and
 * location ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.model.ClosureDetailsModel;

import java.util.List;

public interface ClosureReasonService {

	public List<ClosureReason> findAll();
	
	/**
	 * Takes no arguments, so which closure reason comes back is decided by the implementation and
	 * not by the caller.
	 */
	public ClosureReason getClosureReasonForJob();

	public ClosureReason findByReasonCode(String reasonCode);

	public List<ClosureDetailsModel> findClosureDetails(WSEnquiryUpdateModel enquiryUpdateModel);

	/**
	 * Takes the academy id as a String, while findAdmissonDetailBySearchCriteria takes Long ids,
	 * so callers holding a Long convert it before calling.
	 */
	public Boolean findAcademiesForValidate(String academyId);

	public Boolean findLocationForValidate(String academyLocationId);

	public AdmissionEnquiryDetail findAdmissonDetailBySearchCriteria(Long admissionProgramId, Long academyId,
			Long academyLocationId);

	public List<ClosureDetailsModel> findClosureAndReopenDetails(WSEnquiryUpdateModel enquiryUpdateModel);
	
	public List<ClosureDetailsModel> findClosureAndReopenDetailsForCouncellingType(WSEnquiryUpdateModel enquiryUpdateModel);
}
