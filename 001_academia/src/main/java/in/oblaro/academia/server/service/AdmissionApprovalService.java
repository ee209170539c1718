package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.User;

import java.util.Date;
import java.util.Map;

/**
 * Three approve variants exist, for direct approval, the import utility and the automation job.
 */
public interface AdmissionApprovalService {

	/**
	 * Approves an admission request based on the specified parameters.
	 *
	 * This method is responsible for approving an admission request associated with the provided admissionId.
	 * The approval process takes into consideration the given programId, approvalDate, and fromDate.
	 *
	 * @param admissionId The unique identifier of the admission request to be approved.
	 * @param programId The unique identifier of the program associated with the admission request.
	 * @param approvalDate The date on which the admission is approved.
	 * @param fromDate The start date of the academic period to which the admission applies.
	 * @return A map containing the result of the admission approval process.
	 */
	public Map<GeneralConstants, Object> approveAdmission(Long admissionId, Long programId, Date approvalDate, Date fromDate);

	/**
	 * Approves an admission for the import utility, considering several parameters.
	 *
	 * This method handles the approval of an admission for the import utility with the provided admissionId,
	 * programId, approvalDate, fromDate, batchId, loggedInUser, and createdDate.
	 *
	 * @param admissionId The unique identifier of the admission request to be approved.
	 * @param programId The unique identifier of the program associated with the admission request.
	 * @param approvalDate The date on which the admission is approved.
	 * @param fromDate The start date of the academic period to which the admission applies.
	 * @param batchId The unique identifier of the batch to which the admission belongs.
	 * @param loggedInUser The currently logged-in user (the approver).
	 * @param createdDate The date on which the admission request was created.
	 * @return The unique identifier of the approved admission in the system.
	 */
	public Long approveAdmissionForImportUtil(Long admissionId, Long programId, Date approvalDate, Date fromDate, Long batchId, User loggedInUser, Date createdDate);

	/**
	 * Returns void, so a failed check can only be signalled by an exception or a side effect.
	 */
	public void verifyWhetherAdmissionDocumentsArePending(ApplicationAdmissionDetail applicationAdmissionDetail);
	
	/**
	 * Returns a boxed Boolean, so null is a possible result.
	 */
	public Boolean whetherBillGeneratedOrNot(FeePlanRule feePlanRule);

	/**
	 * Returns void, so an unfulfilled condition can only be signalled by an exception or a side
	 * effect.
	 */
	public void verifyWhetherAdmissionConditionAreNotFulfill(ApplicationAdmissionDetail applicationAdmissionDetail);

	void copyRecentOfferLetterToStudentProfile(Long studentId, Admission admission, Long applicationProgramId);
	/**
	 * Unlike approveAdmission, takes batch and seat-type ids and no fromDate.
	 */
	Map<GeneralConstants, Object> approveAdmissionforAutomationJob(Long admissionId, Long programId, Date admissionApprovalDate, Long batchId, Long seatTypeId);
}
