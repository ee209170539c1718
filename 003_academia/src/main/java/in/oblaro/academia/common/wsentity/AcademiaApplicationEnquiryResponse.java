/*
 * Carries one enquiry's data as flat fields: student and father contact, address, citizenship,
 * program choice, source and a campaign code, mostly as Long ids. Lombok generates every accessor,
 * and all fields start null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademiaApplicationEnquiryResponse {

	/**
	 * The birth date is held twice, as text here and as a Date in dob, and no code here converts
	 * one to the other.
	 */
	private String birthDate;
	private String enquiryModeIds;
	private Date dob;
	private Long enquiryId;
	private String enquiryCode;
	private Long academyId;
	private Long locationId;
	private Long intakeYearId;
	private Long modeOfDeliveryId;
	private Boolean isBatchPartTime;
	private Long programId;
	private Long studentSalutationId;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentSurname;
	private String studentEmail;
	private String studentMobileCountryCode;
	private String studentMobileNo;
	private String studentAlternateCountryCode;
	private String studentAlternateNo;
	private String address;
	private Long countryId;
	private Long countryRegionId;
	private Long cityId;
	private String pincode;
	private Boolean isStudentCitizen;
	private String nationalId;
	private Long nationalityId;
	private Long genderId;
	private String comment;
	private Long fatherSalutationId;
	private String fatherFirstName;
	private String fatherSurname;
	private String fatherEmail;
	private String fatherMobileCountryCode;
	private String fatherMobileNo;
	private Boolean isSponsored;
	private Long sourceId;
	private String instituteName;
	private Long userId;
	private String standardCampaignCode;
}
