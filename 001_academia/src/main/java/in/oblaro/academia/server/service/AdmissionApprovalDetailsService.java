/*
 * Declares AdmissionApprovalDetails queries over GenericService that tie approval records to
 * application programs and approval dates and build AdmissionApprovalAutomationJobModel lists.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AdmissionApprovalDetails;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;

import java.util.Date;
import java.util.List;

public interface AdmissionApprovalDetailsService extends GenericService<AdmissionApprovalDetails> {

	AdmissionApprovalDetails findByApplicationProgramId(Long id);

	List<Long> fetchDetailsByApprovalDate(Date approvalDate);

	/**
	 * Takes an approval date and a list of remaining ids, and returns job models for them.
	 */
	List<AdmissionApprovalAutomationJobModel> getApplicationProgramListByPbscIds(Date approvalDate, List<Long> remainingIds);

	List<AdmissionApprovalAutomationJobModel> findAdmissionApprovalAutomationJobModelByApplicationProgramIds(List<Long> applicationProgramId);
}
