/*
 * Jackson turns an instance into one Xero bank-transaction body. The class-level naming strategy
 * writes each sent field with a leading capital, so lineAmountTypes goes out as LineAmountTypes.
 * The contact is reduced to its ContactID, and every line item carries its own description, amount
 * and currency.
 */
package in.oblaro.academia.server.xero.model;

import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Body of a Xero bank-transaction call (a receipt). The academia ids, location, receipt number and
 * dates only link the response back to local rows and are not sent.
 */
@Getter
@Setter
@ToString
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class BankTransactionRequest {

	private String type;
	private Contact contact;
	private BankAccount bankAccount;
	private String lineAmountTypes;
	private String reference;
	private List<LineItem> lineItems;

	@JsonIgnore
	private Long receiptHeaderId;
	@JsonIgnore
	private Long academiaUserId;
	@JsonIgnore
	private Long academiaSponsorId;
	@JsonIgnore
	private Long locationId;
	@JsonIgnore
	private Long xeroRecDbId;
	@JsonIgnore
	private Date createdDate;
	@JsonIgnore
	private String receiptNumber;

	@Getter
	@Setter
	@ToString
	public static class Contact {

		@JsonProperty("ContactID")
		private String contactID;
	}

	@Getter
	@Setter
	@ToString
	@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
	public static class BankAccount {

		private String code;
	}

	@Getter
	@Setter
	@ToString
	@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
	public static class LineItem {

		private String description;
		private Double lineAmount;
		private String currencyCode;
	}

}
