package in.oblaro.academia.server.sage.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Filled by aliasToBean from the SAGE receipts procedure; each field equals a result column alias and every column arrives as text.
 */
@Getter
@Setter
public class SAGEReceiptDetail {

	private String receiptNo;
	private String receiptDate;
	private String studentId;
	private String studentName;
	private String programName;
	private String period;
	private String paymentMode;
	private String amount;
	private String cancelStatus;
	private String cancelNarration;

}
