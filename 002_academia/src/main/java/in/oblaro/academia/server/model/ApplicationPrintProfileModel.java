/*
 * Everything printed on an applicant's profile: identity and personal details, contact details and
 * addresses, programs and intake, documents, parents, education and other qualifications, academic
 * details, certificates and work experience. The collections stay null until set, so a printer
 * must check each one before iterating.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationPrintProfileModel {

	private String code;
	private Date applicationDate;
	/**
	 * programList is a Set of program models, while programNameList is a List of names, and intake
	 * and intakeList are single Strings.
	 */
	private Set<ApplicationProfileProgramModel> programList;
	private List<ApplicantAddressModel> contactDetailsList;
	/**
	 * documentDetails and applicantDocuments share the DocumentDetailModel element type but are
	 * two separate lists.
	 */
	private List<DocumentDetailModel> documentDetails;
	private List<ParentDetailModel> parentDetailModel;
	private String intake;
	private Date submissionDate;
	/**
	 * submissionDateDDMMMYYYY is a String set apart from the Date in submissionDate; nothing here
	 * keeps the two in step.
	 */
	private String submissionDateDDMMMYYYY;
	private List<String> programNameList;
	/**
	 * educationHistory and educationHistories are separate lists of different element types,
	 * EducationHistoryDetailModel and EducationHistoryModel.
	 */
	private List<EducationHistoryDetailModel> educationHistory;
	private List<OtherQualificationModel> otherQualification;
	private List<AcademicDetailModel> academicDetailList;
	private String intakeList;
	private List<DocumentDetailModel> applicantDocuments;
	private String isCitizen;
	private String holdAnyQualification;
	private String casteCategory;
	private String nationality;
	private String disability;
	private String wheelchair;
	private String language;
	private String cellNumber;
	private String telePhoneNumber;
	private String gender;
	private String idNo;
	private String maritalStatus;
	private String salutation;
	private String email;
	private String shortName;
	private String secondLanguage;
	private String placeOfBirth;
	private String mobileCountryCode;
	private String mobileNumber;
	private String currentAddress;
	private String addressCountry;
	private String addressRegion;
	private String addressMobileNumber;
	private String addressEmail;
	private String permanentAddress;
	private String permPostalCode;
	private String currentPostalCode;
	private List<EducationCertModel> educationCertList;
	private Date dob;
	private String firstName;
	private Long id;
	private String occupation;
	private String residentialAddress;
	private String applicantAge;
	private String courseProgramName;
	private String levelOfProgram;
	private String awardOrUniversity;
	private List<WorkExperienceModel> workExperienceList;
	private List<EducationHistoryModel> educationHistories;
	private String applicantEmail;
	private String employer;
	private String middleName;
	private String lastName;
	private String currentCountry;
	private String addressCity;
}
