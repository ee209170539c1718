package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A cancelled invoice, or a cancelled credit note, for Sage 200 (BillHeaderDAOImpl.findCancelledInvoicesForSage200 and
 * findCancelledDiscountsForSage200, aliasToBean): the bill's fields as SageInvoiceDataModel carries them, with its
 * cancellation.
 */
@Getter
@Setter
public class SageCancelledInvoiceDataModel {

	private Date cancellationDate;
	private String cancellationNarration;
	private Date invoiceDate;
	private String studentAccountNumber;
	private Double invoiceAmount;
	private String currencyCodes;
	private String invoiceDescription;
	private String invoiceReference;
	private String invoiceType;
	private String status;
	private Date createdDate;
	private Date updatedDate;
}
