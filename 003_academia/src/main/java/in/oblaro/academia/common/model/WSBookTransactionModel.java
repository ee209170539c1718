/*
 * One library book transaction: title, author, barcode, amounts and dates, via Lombok.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBookTransactionModel {

	private String author;
	private String title;
	private String barCode;
	private String branchCode;
	private String code;
	private String value;
	/**
	 * outstandingAmount, fine and amountPaid are set separately; nothing here derives one from the
	 * others.
	 */
	private Double outstandingAmount;
	private Double fine;
	private String note;
	private String description;
	private Double amountPaid;
	/**
	 * currencyId is a String here, while id is an Integer.
	 */
	private String currencyId;
	private Date date;
	private Date dueDate;
	private Date expirationDate;
	private Integer id;
	private Date issueDate;
	private Date reserveDate;
	private Date submittedDate;
}
