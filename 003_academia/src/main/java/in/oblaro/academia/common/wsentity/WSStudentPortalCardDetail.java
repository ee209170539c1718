/*
 * Holds counts for a student portal card: mandatory documents and addresses required versus
 * submitted, fee payers, courses and total course credits.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPortalCardDetail {

	private Integer studentMandatoryDocumentCount;
	private Integer studentMandatoryDocumentSubmitCount;
	private Integer studentMandatoryAddressCount;
	private Integer studentMandatoryAddressSubmitCount;
	private Integer feePayerCount;
	private Integer courseCount;
	/**
	 * Float, unlike the Integer counts above, so fractional credits such as 3.5 fit.
	 */
	private Float courseCreditCount;
}
