/*
 * Flat admission request with Lombok accessors for each field. Every field is a String, dates and
 * flags such as hostelRequired included, so nothing here parses or checks format; whoever reads it
 * must parse admissionDate, dateOfBirth, dateOfSubmission and validTill itself.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAcademiaCreateDirectAdmissionRequest {

	private String academyLocation;
	private String admissionDate;
	private String advisor;
	/**
	 * Cell numbers are split into a country code and a number, for both the main and the alternate
	 * cell, and the two parts are set independently.
	 */
	private String alternateCellCountryCode;
	private String alternateCellNo;
	private String alternateEmailID;
	private String applicationID;
	private String batch;
	private String bloodGroup;
	private String castCategory;
	private String category;
	private String cellCountryCode;
	private String cellNo;
	private String country;
	private String currentEducationInterventions;
	private String dateOfBirth;
	private String dateOfSubmission;
	private String disabilities;
	private String domicile;
	private String emailID;
	private String externalSystemReference1;
	private String externalSystemReference2;
	private String externalSystemReference3;
	private String feePlanRule;
	private String firstName;
	private String gender;
	private String hostelRequired;
	private String idType;
	private String lastName;
	private String middleName;
	private String modeofDelivery;
	private String nationalID;
	private String nationality;
	private String period;
	private String printName;
	private String program;
	private String programStatus;
	private String religion;
	private String salutation;
	private String seatType;
	private String section;
	private String sourceOfEnquiry;
	private String validTill;
}
