/*
 * Carries applicant, batch and program ids with exempted credit, program duration, batch end date
 * and expected completion date.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantTransferCreditCompletion extends WSBaseEntity {

	private Date expectedCompletionDate;
	private Double programDuration;
	private Long applicantId;
	private Long batchId;
	private Float exemptedCredit;
	private Long programId;
	private Date batchEndDate;
}
