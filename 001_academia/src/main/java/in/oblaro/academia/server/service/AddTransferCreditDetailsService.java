/*
 * Declares AddTransferCreditDetails lookups over GenericService, keyed by an admission together
 * with period, program, credit type, batch or course identifiers.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.model.NameValueModel;

public interface AddTransferCreditDetailsService extends GenericService<AddTransferCreditDetails> {

	AddTransferCreditDetails findByAdmissionIdAndPeriodId(Long admissionId, Long periodId, Long programId , Long CreditTypeId);

	/**
	 * Returns a NameValueModel rather than a Boolean, so the answer comes back as a name-value
	 * pair.
	 */
	NameValueModel whetherEvaluationPlanSelected(Long admissionId, Long programId, Long CreditTypeId);

	NameValueModel findByCreditType(Long addId, Long programId, Long CreditTypeId, Long batchId);

	AddTransferCreditDetails findByAdmissionIdAndCourseId(Long admissionId, Long courseId);


}
