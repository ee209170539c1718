/*
 * Carries one application's data as flat fields: student, parent, contact, address, citizenship,
 * previous exam and source details, referenced mostly by Long ids. Lombok generates every
 * accessor, and all fields start null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademiaApplicationByIdResponse {

	/**
	 * The birth date is held twice, as text here and as a Date in dob; nothing here keeps them in
	 * step, so a caller that sets one must set the other if both are read.
	 */
	private String birthDate;
	/**
	 * Being a boxed Boolean, this gets a Lombok getter named getIsSponsored, not isSponsored, and
	 * it may return null; the same holds for the other Boolean fields.
	 */
	private Boolean isSponsored;
	private Boolean isHostelRequried;
	private String disabilityIds;
	private String enquiryModeIds;
	private Long applicantPersonId;
	private Long applicationId;
	private Date dob;
	private String sponsoredName;
	private String applicationCode;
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
	private String suburb;
	private String pincode;
	private Boolean isStudentCitizen;
	private Boolean isPermanentResident;
	private Boolean isAsylumSeeker;
	private String nationalId;
	private Long nationalityId;
	private Long castCategoryId;
	private Long genderId;
	private String comment;
	private Long fatherSalutationId;
	private String fatherFirstName;
	private String fatherSurname;
	private String fatherEmail;
	private String fatherMobileCountryCode;
	private String fatherMobileNo;
	private String fatherAlternateCountryCode;
	private Long fatherAlternateNo;
	private Long examPassedId;
	private String examPassedOther;
	private String yearOfExamination;
	private String instituteName;
	private Long sourceId;
	private Long userId;
}
