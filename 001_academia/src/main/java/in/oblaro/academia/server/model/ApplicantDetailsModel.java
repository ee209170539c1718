/*
 * Acts as one row of an applicant export, with personal, guardian, fee payer, academic, research,
 * hostel, medical and other details side by side. Lombok generates every getter and setter, so
 * each field is a plain property that stays null until something sets it. The only logic is the
 * natural ordering, which lets a list of rows be sorted so that the rows of one application end up
 * next to each other.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Color;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.enumeration.PatentType;
import in.oblaro.academia.common.enumeration.ProjectType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.TrainingStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DocumentType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicantDetailsModel implements Comparable<ApplicantDetailsModel> {

	private String reportType;
	/**
	 * Nullable Long. compareTo puts a row with no secondId after every row of the same application
	 * that has one.
	 */
	private Long secondId;
	/**
	 * Last tie-breaker of the ordering, and nullable like the other two keys.
	 */
	private Long id;
	private String code;
	private String guardianRelation;
	private Integer colorCount;
	private String value;
	private String photo;
	private String dateOfGeneration;
	private String name;
	private String accountName;
	private String accountNumber;
	private String accountType;
	private String activityName;
	private String activityType;
	private Date allotmentDate;
	private String applicationCode;
	private Long applicationId;
	private String authourName;
	private Date awardDate;
	private String awardReceived;
	private String batch;
	private String bedNumber;
	private Double billAmount;
	private String boardOrUniversity;
	private String boardUniversity;
	private String branchCode;
	private String candidateId;
	private String casteCategory;
	private String checkIn;
	private String checkOut;
	private String city;
	private String communicationAddress;
	private String communityName;
	private Long compAppearingYear;
	private String compExamName;
	private String compPercentile;
	private String compSpecialization;
	private String companyAddress;
	private String companyName;
	private String competitiveRank;
	private String competitiveScore;
	private String conditionType;
	private String conductedByOrg;
	private String conferenceType;
	private String consultingDoctor;
	private String contactPerson;
	private String country;
	private Date dateOfJoining;
	private Date dateOfPatentAwarded;
	private String dateOfPatentField;
	private Long debitOrderDate;
	private String designation;
	private Date dob;
	private String documentStatus;
	/**
	 * Holds the DocumentType entity itself rather than an id or name, so the row carries a
	 * reference to that object.
	 */
	private DocumentType documentType;
	private Boolean doesFeePayerConsentToCreditCheck;
	private Float duration;
	private String employeeId;
	private String employer;
	private String employerName;
	private String enrollmentNumber;
	private String eventName;
	private String examName;
	private String examPassed;
	private String examYear;
	/**
	 * Eye and hair colour share the Color enum.
	 */
	private Color eyeColor;
	private String feePayerBankName;
	private String feePayerEmailHome;
	private String feePayerEmailWork;
	private String feePayerFirstName;
	private String feePayerIdPath;
	private String feePayerLastName;
	private String feePayerLatestPayslipPath;
	private String feePayerMiddleName;
	private String feePayerMobileCountryCode;
	private String feePayerMobileNumber;
	private String firstName;
	private Long firstPreference;
	private GradeMarkEnum gradeMark;
	private String guardianEmail;
	private String guardianFirstName;
	private String guardianLastName;
	private String guardianMobile;
	private String guardianName;
	private Color hairColor;
	private String height;
	private String homeTelephone;
	private String homeTelephoneCountryCode;
	private String hostelName;
	private String idNumber;
	private String idType;
	private String instituteName;
	private String journalType;
	private String lastName;
	private String markingType;
	private String marksOrGradeObtained;
	private String maxMarks;
	private String maximumMarks;
	private String medicalCondition;
	private String middleName;
	private String mobileCountryCode;
	private String mobileNo;
	private DocumentMode modeOfSubmission;
	private String nationalAlternateId;
	private String nationalid;
	private String obtainedMarksGrade;
	private String otherEvent;
	private Double outStanding;
	private String patentName;
	private String patentTypeSM;
	private String payerType;
	private String paymentMode;
	private String percentage;
	private String percentile;
	private Long personId;
	private String photoUrl;
	private String pin;
	private String programName;
	private ProjectType projectType;
	/**
	 * A name-value pair rather than a number or date, so sorting or comparing by year has to read
	 * one of its parts.
	 */
	private WSNameValue publicationYear;
	private String rank;
	private Double receipts;
	private Relationship relationShip;
	private Date researchDate;
	private String researchTitle;
	private String researchType;
	private String roomNumber;
	private String roomType;
	private String salutationName;
	private String score;
	private String seatType;
	private Date seminarFromDate;
	private String seminarName;
	private String seminarOrganizedBy;
	private String seminarPlace;
	private Date seminarToDate;
	private String seminarType;
	private Date sinceWhen;
	private String sourceOfInformation;
	private String specialization;
	private Date startDate;
	private String state;
	private Date submissionDate;
	private String surname;
	private Date trainingEndDate;
	private String trainingOrganization;
	private String trainingSpecialization;
	private Date trainingStartDate;
	private TrainingStatus trainingStatus;
	private String trainingType;
	private Date updatedDate;
	private Date vaccinationDate;
	private String vaccinationName;
	private String vaccinationPurpose;
	private String weight;
	private String workTelephone;
	private String workTelephoneCountryCode;
	private String yearOfExamination;
	private String firstPreferenceValue;
	private String sourceOfInformationValue;
	private Integer age;
	private String disabilities;
	private PatentType patentType;
	private String admissionCode;
	private String period;
	private String section;
	private String genderCSM;
	private String emailId;
	private String mobileNumber;
	private String phoneNo;
	private Date admissionDate;
	private String maritalStatus;
	private String shortName;
	private String nationality;
	private String academyLocationName;
	private String religion;
	private String ethnicity;
	/**
	 * Boolean wrappers, so each flag can be true, false or null for not set.
	 */
	private Boolean studentstatus;
	/**
	 * Like studentstatus, null here means the flag was never set.
	 */
	private Boolean isSACitizen;
	private String currentEducationInt;
	private String homelang;
	private String secondlang;
	private Long programId;
	private Date applicationDate;
	private String address;
	private String postal;
	private String formNo;
	private BloodGroup bloodGroup;
	private Gender gender;
	private Date hostelallotmentDate;
	private String phoneAreaCode;
	private String phoneCountryCode;

	/**
	 * Export rows sort by applicationId, then by secondId (the section a row belongs to), then by
	 * id (the running row number); missing values come last.
	 */
	@Override
	public int compareTo(ApplicantDetailsModel other) {
		// Example: rows (applicationId 7, secondId 2, id 5) and (7, 1, 9) tie on the first key, so
		// secondId decides and the second row sorts first.
		int result = compareNullsLast(applicationId, other.applicationId);
		if (result == 0) {
			// Reached only on a tie. With rows (7, 1, 5) and (7, 1, 9), this also gives 0, and the
			// ids then decide that 5 comes before 9.
			result = compareNullsLast(secondId, other.secondId);
		}
		// Gives 0 only when all three keys match, counting two nulls as a match. A TreeSet or
		// TreeMap ordered this way would keep just one of two such rows.
		return result != 0 ? result : compareNullsLast(id, other.id);
	}

	/**
	 * Puts nulls after values in ascending order: null against 3 gives 1, 3 against null gives -1,
	 * two nulls give 0, and two values use their own compareTo.
	 */
	private static <T extends Comparable<T>> int compareNullsLast(T a, T b) {
		if (a == null) {
			return b == null ? 0 : 1;
		}
		return b == null ? -1 : a.compareTo(b);
	}
}
