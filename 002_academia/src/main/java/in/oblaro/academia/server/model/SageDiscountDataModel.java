package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A credit note (a payable bill) for Sage 200 (BillHeaderDAOImpl.findDiscountsForSage200, aliasToBean), with the
 * reference of the invoice it discounts when it is a discount bill.
 */
@Getter
@Setter
public class SageDiscountDataModel {

	private Date creditNoteDate;
	private String studentAccountNumber;
	private Double creditNoteAmount;
	private String currencyCodes;
	private String creditNoteDescription;
	private String creditNoteReference;
	private String invoiceReference;
	private String creditNoteType;
	private String status;
	private Date createdDate;
	private Date updatedDate;
}
