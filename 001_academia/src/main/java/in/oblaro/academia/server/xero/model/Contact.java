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
 * A Xero contact (student, applicant or sponsor). The academia ids and location only link the
 * response back to local rows and are not sent.
 */
@Getter
@Setter
@ToString
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class Contact {

	private String contactNumber;
	private String accountNumber;
	private String contactStatus;
	@JsonProperty("IsCustomer")
	private boolean customer;
	private String name;
	private String firstName;
	private String lastName;
	private String emailAddress;
	private List<Phone> phones;

	@JsonIgnore
	private Long academiaUserId;
	@JsonIgnore
	private Long academiaApplicantId;
	@JsonIgnore
	private Long academiaSponsorId;
	@JsonIgnore
	private Long locationId;

}
