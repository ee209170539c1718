/*
 * Declares reading and saving an applicant's transfer credit completion through the
 * WSApplicantTransferCreditCompletion model, alongside GenericService operations on the entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditCompletion;
import in.oblaro.academia.server.entity.ApplicantTransferCreditCompletion;

public interface ApplicantTransferCreditCompletionService extends GenericService<ApplicantTransferCreditCompletion>{

	/**
	 * The lookup uses three ids together: application, applicant and applicant admission.
	 */
	WSApplicantTransferCreditCompletion getApplicantTransferCreditCompletion(Long applicationId, Long ApplicantId,Long ApplicantAdmissionId);

	Long saveApplicantTransferCreditCompletion(WSApplicantTransferCreditCompletion wsApplicantTransferCreditCompletion);

}
