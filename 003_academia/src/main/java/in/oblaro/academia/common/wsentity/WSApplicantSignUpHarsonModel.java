/*
 * Carries an applicant sign-up request: a full application with its address, education, exam,
 * fee-payer and document collections, plus login and delivery choices. Lombok generates every
 * accessor, so callers fill the model through setters and read it through getters, and no other
 * logic runs.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class WSApplicantSignUpHarsonModel {

	private WSApplication application;

	private String applicationCreationSource;

	private String loginPassword;

	private String token;

	private List<WSNameValue> informationSource;

	private Long academyLocationId;

	private Boolean whetherHostelApplicable;

	/**
	 * Each set starts empty, so its getter returns an empty set rather than null until a setter
	 * replaces it; duplicates collapse by the element type's equals and hashCode.
	 */
	private Set<WSApplicantAddress> applicantAddresses = new HashSet<WSApplicantAddress>(0);

	private Set<WSApplicantEducationHistory> educationHistories = new HashSet<WSApplicantEducationHistory>(0);

	private Set<WSApplicantOtherInformation> otherInformations = new HashSet<WSApplicantOtherInformation>(0);

	private Set<WSCompetitiveExamDetail> competitiveExamDetails = new HashSet<WSCompetitiveExamDetail>(0);

	private Set<WSFeePayerDetail> FeePayerDetails = new HashSet<WSFeePayerDetail>(0);

	private WSEnquiryStudentDetail wsEnquiryStudentDetail;

	private Double applicationProgramFee;

	private WSNameValue modeOfDelivery;
	
	private WSNameValue registrationType;

	private WSNameValue modeOfDeliveryCSM;
	
	private Boolean registrationTypeEnum;

	private String callFrom;

	private String sibling1;

	private String sibling2;

	private String sibling3;
	
	private String seatType;
	
	private Long externalUserId;
	
	private String externalUserUnencryptedPassword;
	
	List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments = new ArrayList<>();
}
