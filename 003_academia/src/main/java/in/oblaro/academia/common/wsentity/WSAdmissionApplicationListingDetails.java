/*
 * Lombok-accessed listing row for an application fee; the Boolean flag's getter is
 * getIsSubmissionBillGenerated, since Lombok uses the get prefix for boxed Boolean.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionApplicationListingDetails {

	private Long currencyId;
	private String currencyName;
	private Long academyLocationId;
	private String applicantName;
	private String emailId;
	private Double feeAmount;
	private Long feeId;
	private String feeStage;
	private Boolean isSubmissionBillGenerated;
	private String receiptNo;
}
