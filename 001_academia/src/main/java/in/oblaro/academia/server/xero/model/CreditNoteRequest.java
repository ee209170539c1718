/*
 * Jackson writes an instance as {"CreditNotes":[...]}. Each CreditNote gets UpperCamelCase keys
 * and refers to its contact by ContactID only. Its line items each hold a description, an account
 * code and an amount.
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
 * Body of a Xero create-credit-notes call. The academia ids, location and dates only link the
 * response back to local rows and are not sent.
 */
@Getter
@Setter
@ToString
public class CreditNoteRequest {

	@JsonProperty("CreditNotes")
	private List<CreditNote> creditNotes;

	@Getter
	@Setter
	@ToString
	@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
	public static class CreditNote {

		private String type;
		private String creditNoteNumber;
		/**
		 * This resolves to CreditNoteRequest.Contact, which shadows the model Contact, so only the
		 * ContactID is sent.
		 */
		private Contact contact;
		/**
		 * This is plain text, sent exactly as set; no Jackson date format is applied to it.
		 */
		private String date;
		private List<LineItem> lineItems;
		private String status;
		private String reference;

		@JsonIgnore
		private Long billHeaderId;
		@JsonIgnore
		private Long academiaUserId;
		@JsonIgnore
		private Long academiaSponsorId;
		@JsonIgnore
		private Long locationId;
		@JsonIgnore
		private Long xeroCredDbId;
		@JsonIgnore
		private Date createdDate;
	}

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
	public static class LineItem {

		private String description;
		private String accountCode;
		private Double lineAmount;
	}

}
