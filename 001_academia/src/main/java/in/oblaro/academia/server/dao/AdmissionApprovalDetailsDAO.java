/*
 * Declares Long-keyed persistence for AdmissionApprovalDetails with a lookup by application
 * program id, an id list by approval date, and two queries returning
 * AdmissionApprovalAutomationJobModel lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdmissionApprovalDetails;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;

import java.util.Date;
import java.util.List;

public interface AdmissionApprovalDetailsDAO extends GenericDAO<AdmissionApprovalDetails, Long> {

	AdmissionApprovalDetails findByApplicationProgramId(Long applicationProgramId);
	
	/**
	 * Returns only ids, as a List<Long>, the same type the application-program-id model lookup
	 * below accepts.
	 */
	List<Long> fetchDetailsByApprovalDate(Date date);
	
	List<AdmissionApprovalAutomationJobModel> getApplicationProgramListByPbscIds(Date applicantLoginFromDate, List<Long> list);

	List<AdmissionApprovalAutomationJobModel> findAdmissionApprovalAutomationJobModelByApplicationProgramIds(
			List<Long> applicationProgramIds);
	
}
