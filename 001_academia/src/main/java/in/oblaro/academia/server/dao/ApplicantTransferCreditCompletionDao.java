/*
 * Extends GenericDAO for transfer-credit completion with Long ids. It offers one lookup keyed by
 * the applicant person, application and application program ids, in two forms: one returns a
 * web-service model and the other the entity itself.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditCompletion;
import in.oblaro.academia.server.entity.ApplicantTransferCreditCompletion;

public interface ApplicantTransferCreditCompletionDao extends GenericDAO<ApplicantTransferCreditCompletion, Long> {

	WSApplicantTransferCreditCompletion getApplicantTransferCreditCompletion(Long applicantPersonId, Long applicationId,
			Long applicationProgramId);

	ApplicantTransferCreditCompletion getApplicantTransferCreditCompletionDetail(Long applicantPersonId,
			Long applicationId, Long applicationProgramId);

}
