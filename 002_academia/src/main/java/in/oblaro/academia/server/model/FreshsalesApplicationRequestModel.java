/*
 * Holds the fields of one application event as flat data: event metadata, enrolment choices,
 * student details, a father, a mother and a third parent or guardian, an emergency contact, and
 * closing outcome fields. Lombok generates getters, setters, equals, hashCode and toString over
 * every field, plus an empty constructor and one taking every field in declaration order. Each
 * value is a String or a boxed Boolean, so nothing is parsed or validated here and any field may
 * be null.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FreshsalesApplicationRequestModel {
	
	/**
	 * Event time and every date field below are plain strings, so their format is whatever the
	 * sender supplies and comparing them compares text, not time.
	 */
	private String eventID;
	private String eventTime;
	private String eventType;
	private String trigger;
	private String contactId;
	private String opportunityId;
	private String enquiryCode;
	private String applicationID;
	private String applicationDate;
	private String applicationStatus;
	private String applicationOwner;
	
	private String brand;
	private String campus;
	private String schoolPhase;
	private String grade;
	private String intake;
	private String modeOfDelivery;
	/**
	 * Boolean flags are boxed, so each can be null as well as true or false, and unboxing a null
	 * one into a boolean throws NullPointerException; Lombok names this getter getIsBatchPartTime
	 * because the field is not a primitive boolean.
	 */
	private Boolean isBatchPartTime;
	private String seatType;
	
	private String studentSalutation;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentSurname;
	private String studentGender;
	private String studentDateOfBirth;
	private String studentMobileCountryCode;
	private String studentMobileNo;
	private String studentEmail;
	private String studentAlternateCountryCode;
	private String studentAlternateNo;
	private String studentCountry;
	private String studentNationality;
	private String studentIdType;
	private String studentNationalID;
	private Boolean isPermanentResident;
	private Boolean isAsylumSeeker;
	private String studentDisabilities;
	private String studentCurrentEducationInterventions;
	private String studentCurrentOrLastSchoolAttended;
	private Boolean isStudentSACitizen;
	private String studentHomeLanguage;
	private String studentSecondLanguage;
	private String studentReligion;
	private String studentCastCategory;
	private String campaignSchoolName;
	private String schoolPriorityName;
	private String examPassedName;
	private String examBoardName;
	private String instituteName;
	private String yearOfCompletion;
	private String studentSiblingname;
	private String studentSiblinggrade;
	private String comment;
	private String studentStreetAddress;
	private String studentCity;
	private String studentCountryRegion;
	private String studentPostalCode;
	
	private String fatherSalutation;
	private String fatherFirstName;
	private String fatherMiddleNames;
	private String fatherSurname;
	private String fatherGender;
	private String fatherEmailAddress;
	private String fatherMobileNumberCountryCode;
	private String fatherMobileNumber;
	private String fatherWhatsappNumberCountryCode;
	private String fatherWhatsappNumber;
	private String fatherIdType;
	private String fatherNationalIDOrPassport;
	private Boolean isFatherAlumniOfADvTECHSchool;
	private String fatherSchoolAttended;
	
	private String motherSalutation;
	private String motherFirstName;
	private String motherMiddleNames;
	private String motherSurname;
	private String motherGender;
	private String motherEmailAddress;
	private String motherMobileNumberCountryCode;
	private String motherMobileNumber;
	private String motherAlternateNumberCountryCode;
	private String motherAlternateNumber;
	private String motherIdType;
	private String motherNationalIDOrPassport;
	private Boolean isMotherAlumniOfADvTECHSchool;
	private String motherSchoolAttended;
	
	/**
	 * The lowercase letters inside these names carry into the generated accessors, for example
	 * getEmergencyContactfirstName.
	 */
	private String emergencyContactfirstName;
	private String emergencyContactsurname;
	private String emergencyContactcontactNumberCountryCode;
	private String emergencyContactcontactNumber;
	private String pointOfEntry;
	private String sourceOfEntry;
	private Boolean boardingRequired;
	
	private String parentGuardian3Salutation;
	private String parentGuardian3FirstName;
	private String parentGuardian3MiddleName;
	private String parentGuardian3Surname;
	private String parentGuardian3Gender;
	private String parentGuardian3EmailAddress;
	private String parentGuardian3MobileNumberCountryCode;
	private String parentGuardian3MobileNumber;
	private String parentGuardian3WhatsappNumberCountryCode;
	private String parentGuardian3WhatsappNumber;
	private String parentGuardian3IdType;
	private String parentGuardian3NationalIDOrPassport;
	private String parentGuardian3SchoolAttended;
	/**
	 * Unlike the father's and mother's flags, this one has no is prefix, so its getter begins
	 * getParentGuardian3Alumni while theirs begin getIsFatherAlumni and getIsMotherAlumni.
	 */
	private Boolean parentGuardian3AlumniOfADvTECHSchool;
	
	/**
	 * Kept separately from the string applicationStatus; null here means the flag was not sent.
	 */
	private Boolean lostApplicationStatus;
	private String lostApplicationReason;
	private String offerExpiryDate;
	private String externalReferenceNumber;

}
