/*
 * One document submitted for a payment plan: ids, name and submission date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPaymentPlanDocumentModel {

	private Long paymentPlanDocumentId;
	private String documentName;
	private Date submissionDate;
	private Long documentId;
}
