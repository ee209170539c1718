/*
 * Flat, mutable holder for one application row. It spreads the application's code, date and
 * status, an address, the student, an emergency contact and a second person's details across
 * separate fields. Lombok generates a getter and setter for each field, and there is no other
 * logic. Every field is a reference type, so each one stays null until a caller sets it.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationProjectionImpl {

	private String applicationCode;
	private Date applicationDate;
	private ApplicationStatus applicationStatus;
	private String applicationOwnerPrintName;
	private Long addressTypeId;
	private String streetAddress;
	private String province;
	private String city;
	private String postalCode;
	private String contactId;
	private String nationalId;
	private Long apId;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentSurname;
	private String emergencyFirstName;
	private String emergencyLastName;
	private String emergencyMobileCountryCode;
	private String emergencyMobileNumber;
	/**
	 * Boolean wrappers here and below keep three states: null, true and false. Unboxing a null one
	 * in an if-test throws a NullPointerException.
	 */
	private Boolean isStudentSaCitizen;
	private String comment;
	private String gender;
	private Date studentDateOfBirth;
	private String nationality;
	private String country;
	private String homeLanguage;
	private String secondLanguage;
	private String religion;
	private String currentEducationalInterventionsName;
	private String currentOrLastSchoolAttendedValue;
	private String enquirySource;
	private String applicantPersonDisabilityNames;
	private String applicationEnquiryMultipleMode;
	private String applicantPersonEnquirySource;
	private Boolean boardingRequired;
	private String campaignSchoolName;
	private String educationHistorySummary;
	private String externalReferenceNumber;
	private Boolean isAsylumSeeker;
	private Boolean isPermanentResident;
	private String schoolPriorityName;
	private String studentAlternateCountryCode;
	private String studentAlternateNo;
	private String studentCastCategory;
	private String studentEmail;
	private String studentIdType;
	private String studentMobileCountryCode;
	private String studentMobileNo;
	private String studentSalutation;
	/**
	 * From here to idType, the fields have no student or emergency prefix and are separate from
	 * the student fields above. Setting firstName, for example, leaves studentFirstName untouched.
	 */
	private String relationshipType;
	private String salutation;
	private String firstName;
	private String middleName;
	private String lastName;
	private String printName;
	private String email;
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternateMobileCountryCode;
	private String alternateMobileNo;
	private String idType;
	private Boolean isAlumniOfAdvtechSchool;
	private String schoolAttended;
	/**
	 * Null unless set, so callers that read it as a plain boolean must handle null first.
	 */
	private Boolean isDeleted;
}
