/*
 * Sends only what Xero needs to find and renumber a contact: its ContactID plus the new contact
 * and account numbers, listed under Contacts.
 */
package in.oblaro.academia.server.xero.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Body of the Xero call that renumbers an applicant's existing contact once the applicant becomes
 * a student.
 */
@Getter
@Setter
@ToString
public class ConversionContact {

	/**
	 * Contact here is the nested class below, which shadows the model class of the same name in
	 * this package.
	 */
	@JsonProperty("Contacts")
	private List<Contact> contacts;

	@Getter
	@Setter
	@ToString
	@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
	public static class Contact {

		@JsonProperty("ContactID")
		private String contactID;
		private String contactNumber;
		private String accountNumber;

		@JsonIgnore
		private Long academiaApplicantId;
		@JsonIgnore
		private Long academiaUserId;
		@JsonIgnore
		private Long locationId;
		@JsonIgnore
		private Long xeroUserMappingId;
	}

}
