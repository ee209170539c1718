/*
 * Flat credit-note record holding codes, the fee plan and head, bill details, the reason, the
 * student's id and names, an external reference and amounts.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCreditNoteIntegrationResponse {

	private String code;
	private String feePlanName;
	private String feeHeadName;
	/**
	 * The dates are Strings, so their format is whatever the filler writes.
	 */
	private String billDate;
	private String dueDate;
	private String billType;
	private String reason;
	private String studentID;
	private String firstName;
	private String lastName;
	private String preferredName;
	private String externalReference1;
	private String billNo;
	private Double feeAmount;
	private Double totalAmount;
}
