/*
 * Ids and payment date for one debit order receipt job; Lombok @Data generates accessors, equality
 * and toString.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Data;

@Data
public class DebitOrderReceiptJobModel {

	private Long debitOrderReceiptId;
	private Long currencyId;
	private Long costCentreId;
	private Long studentId;
	private Long academyLocationId;
	private Long bankId;
	private Date paymentDate;

}
