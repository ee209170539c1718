/*
 * Holds an application's data as nullable fields. Each field sits behind a hand-written getter and
 * setter that stores or returns the reference unchanged, with no validation, defaulting or
 * derivation of one field from another. The six Date properties take incoming JSON through
 * DateDeserializer because the annotation sits on each setter. The getters carry no such
 * annotation, so it plays no part when the object is written out. Lists, sets, nested web-service
 * objects and Date values are shared with whoever set them rather than copied, so changing them
 * afterwards changes this object too.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the Application entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSApplication extends WSVersionableEntity {

	/**
	 * Java serialization checks this value when reading a stored instance; changing it makes
	 * previously serialized copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The setter keeps whatever list it is given, so a null list stays null rather than becoming
	 * an empty one, and callers iterating it must check first.
	 */
	private List<WSApplicationProgram> applicationPrograms;

	private Date submissionDate;

	/**
	 * As a Set, it keeps only one of any entries that are equal under
	 * WSApplicationEnquiryMultipleMode's equals and hashCode.
	 */
	private Set<WSApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode;

	private WSApplicantPerson person;

	/**
	 * Free text; nothing in this class checks its format or uniqueness.
	 */
	private String code;

	/**
	 * A Boolean wrapper has three states; unboxing a null value, as in if
	 * (getWhetherHostelApplicable()), throws NullPointerException.
	 */
	private Boolean whetherHostelApplicable;

	/**
	 * Only the id is kept here, not a nested object.
	 */
	private Long enquiryStudentDetailId;

	private String saleRefType;

	private String saleRefId;

	private String token;

	/**
	 * Null until a caller sets it; no move from one ApplicationStatus value to another is checked
	 * here.
	 */
	private ApplicationStatus currentStatus;

	/**
	 * Held as a name-value reference rather than a full nested object.
	 */
	private WSNameValue applicationOwner;

	private Date schoolAttendanceStartDate;

	private String editApplicationAlertMessage;

	private WSProgramGroup programGroup;

	/**
	 * First of three document slots, each a content string paired with a name string: this one
	 * with documentName, the second with documentNameSecond and the third with documentNameThird.
	 * Nothing ties a pair together, so callers must set both halves. If the content is Base64
	 * text, it takes four characters for every three bytes. A 300,000-byte file therefore becomes
	 * a 400,000-character string held in memory with the rest of the object.
	 */
	private String applicantDocumentBase64;

	private String documentName;

	private String applicantDocumentSecondBase64;

	private String documentNameSecond;

	private String applicantDocumentThirdBase64;

	private String documentNameThird;

	private Long applicationFormId;

	private Long existingStudentId;

	/**
	 * A name-value reference, whereas existingStudentId is a bare Long; the two are set separately
	 * and nothing links them.
	 */
	private WSNameValue linkStudentId;

	private Boolean isRegisteredUniversity;

	/**
	 * Held as text, unlike the Long ids above, so leading zeros such as 00123 are kept.
	 */
	private String registeredStudentId;

	private Boolean popiaStatus;

	/**
	 * A Double, so sums carry binary rounding: 0.1 + 0.2 yields 0.30000000000000004, not 0.3.
	 */
	private Double familyIncome;

	private Date applicationCreatedOn;

	private ApplicationSource applicationCreationSource;

	private String safekey;

	private String merchantRef;

	/**
	 * Holds a Date; Jackson derives the JSON name isAgreeTimeStamp from getIsAgreeTimeStamp and
	 * setIsAgreeTimeStamp.
	 */
	private Date isAgreeTimeStamp;

	/**
	 * Stored exactly as given; no address format is checked.
	 */
	private String remoteIPAddress;

	private Date applicationApprovedOn;

	/**
	 * A flag only; setting it to true here removes nothing.
	 */
	private Boolean whetherDeleted;

	private Date applicationAssignDate;

	private String applicationAssignRemark;

	private Boolean whetherSignUp;

	/**
	 * Held as text, so sorting these values as strings puts "10" before "9".
	 */
	private String applicationCodeRunningNumber;

	private ApplicationUniqueIdentifier applicationIdentifier;

	private String paymentModeForSUApplicantPortal;

	/**
	 * These three Booleans are independent; nothing here keeps the bill, receipt and
	 * online-payment states consistent with each other.
	 */
	private Boolean whetherBillGeneratedForSUApplicantPortal;

	private Boolean whetherReceiptGeneratedForSUApplicantPortal;

	private Boolean whetherOnlinePaymentDoneForSUApplicantPortal;

	/**
	 * The id of another application, as a bare Long; null when none is set.
	 */
	private Long refApplicationId;

	private String npfId;

	private Boolean isTermsCondition;

	private Boolean isFeesWaivedOff;

	private String sourceOfSignup;

	/**
	 * Like the two fields below, a name-value reference rather than a full nested object.
	 */
	private WSNameValue reservationCategory;

	private WSNameValue issuedFromAcademyLocation;

	private WSNameValue locationOfApplication;

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this application's
	 * programs.
	 */
	public List<WSApplicationProgram> getApplicationPrograms() {
		return applicationPrograms;
	}

	public void setApplicationPrograms(List<WSApplicationProgram> applicationPrograms) {
		this.applicationPrograms = applicationPrograms;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	/**
	 * Removing this annotation would make Jackson parse the incoming submissionDate with its
	 * default Date handling instead of DateDeserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSubmissionDate(Date submissionDate) {
		// Keeps the caller's Date object, so calling setTime on it later shifts this application's
		// submission date too.
		this.submissionDate = submissionDate;
	}

	public Set<WSApplicationEnquiryMultipleMode> getApplicationEnquiryMultipleMode() {
		return applicationEnquiryMultipleMode;
	}

	public void setApplicationEnquiryMultipleMode(Set<WSApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode) {
		this.applicationEnquiryMultipleMode = applicationEnquiryMultipleMode;
	}

	public WSApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(WSApplicantPerson person) {
		this.person = person;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getWhetherHostelApplicable() {
		return whetherHostelApplicable;
	}

	public void setWhetherHostelApplicable(Boolean whetherHostelApplicable) {
		this.whetherHostelApplicable = whetherHostelApplicable;
	}

	public Long getEnquiryStudentDetailId() {
		return enquiryStudentDetailId;
	}

	public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		this.enquiryStudentDetailId = enquiryStudentDetailId;
	}

	public String getSaleRefType() {
		return saleRefType;
	}

	public void setSaleRefType(String saleRefType) {
		this.saleRefType = saleRefType;
	}

	public String getSaleRefId() {
		return saleRefId;
	}

	public void setSaleRefId(String saleRefId) {
		this.saleRefId = saleRefId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public ApplicationStatus getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(ApplicationStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public WSNameValue getApplicationOwner() {
		return applicationOwner;
	}

	public void setApplicationOwner(WSNameValue applicationOwner) {
		this.applicationOwner = applicationOwner;
	}

	public Date getSchoolAttendanceStartDate() {
		return schoolAttendanceStartDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setSchoolAttendanceStartDate(Date schoolAttendanceStartDate) {
		// Null is accepted and stored, clearing any earlier date.
		this.schoolAttendanceStartDate = schoolAttendanceStartDate;
	}

	public String getEditApplicationAlertMessage() {
		return editApplicationAlertMessage;
	}

	public void setEditApplicationAlertMessage(String editApplicationAlertMessage) {
		this.editApplicationAlertMessage = editApplicationAlertMessage;
	}

	public WSProgramGroup getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(WSProgramGroup programGroup) {
		this.programGroup = programGroup;
	}

	public String getApplicantDocumentBase64() {
		return applicantDocumentBase64;
	}

	public void setApplicantDocumentBase64(String applicantDocumentBase64) {
		this.applicantDocumentBase64 = applicantDocumentBase64;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getApplicantDocumentSecondBase64() {
		return applicantDocumentSecondBase64;
	}

	public void setApplicantDocumentSecondBase64(String applicantDocumentSecondBase64) {
		this.applicantDocumentSecondBase64 = applicantDocumentSecondBase64;
	}

	public String getDocumentNameSecond() {
		return documentNameSecond;
	}

	public void setDocumentNameSecond(String documentNameSecond) {
		this.documentNameSecond = documentNameSecond;
	}

	public String getApplicantDocumentThirdBase64() {
		return applicantDocumentThirdBase64;
	}

	public void setApplicantDocumentThirdBase64(String applicantDocumentThirdBase64) {
		this.applicantDocumentThirdBase64 = applicantDocumentThirdBase64;
	}

	public String getDocumentNameThird() {
		return documentNameThird;
	}

	public void setDocumentNameThird(String documentNameThird) {
		this.documentNameThird = documentNameThird;
	}

	public Long getApplicationFormId() {
		return applicationFormId;
	}

	public void setApplicationFormId(Long applicationFormId) {
		this.applicationFormId = applicationFormId;
	}

	public Long getExistingStudentId() {
		return existingStudentId;
	}

	public void setExistingStudentId(Long existingStudentId) {
		this.existingStudentId = existingStudentId;
	}

	public WSNameValue getLinkStudentId() {
		return linkStudentId;
	}

	public void setLinkStudentId(WSNameValue linkStudentId) {
		this.linkStudentId = linkStudentId;
	}

	/**
	 * Jackson strips only the get prefix, so this property appears as isRegisteredUniversity in
	 * JSON.
	 */
	public Boolean getIsRegisteredUniversity() {
		return isRegisteredUniversity;
	}

	public void setIsRegisteredUniversity(Boolean isRegisteredUniversity) {
		this.isRegisteredUniversity = isRegisteredUniversity;
	}

	public String getRegisteredStudentId() {
		return registeredStudentId;
	}

	public void setRegisteredStudentId(String registeredStudentId) {
		this.registeredStudentId = registeredStudentId;
	}

	public Boolean getPopiaStatus() {
		return popiaStatus;
	}

	public void setPopiaStatus(Boolean popiaStatus) {
		this.popiaStatus = popiaStatus;
	}

	public Double getFamilyIncome() {
		return familyIncome;
	}

	public void setFamilyIncome(Double familyIncome) {
		this.familyIncome = familyIncome;
	}

	public Date getApplicationCreatedOn() {
		return applicationCreatedOn;
	}

	/**
	 * DateDeserializer handles the incoming creation date; nothing compares it with submissionDate
	 * or the approval date.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setApplicationCreatedOn(Date applicationCreatedOn) {
		this.applicationCreatedOn = applicationCreatedOn;
	}

	public ApplicationSource getApplicationCreationSource() {
		return applicationCreationSource;
	}

	public void setApplicationCreationSource(ApplicationSource applicationCreationSource) {
		this.applicationCreationSource = applicationCreationSource;
	}

	public String getSafekey() {
		return safekey;
	}

	public void setSafekey(String safekey) {
		this.safekey = safekey;
	}

	public String getMerchantRef() {
		return merchantRef;
	}

	public void setMerchantRef(String merchantRef) {
		this.merchantRef = merchantRef;
	}

	public Date getIsAgreeTimeStamp() {
		return isAgreeTimeStamp;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setIsAgreeTimeStamp(Date isAgreeTimeStamp) {
		this.isAgreeTimeStamp = isAgreeTimeStamp;
	}

	public String getRemoteIPAddress() {
		return remoteIPAddress;
	}

	public void setRemoteIPAddress(String remoteIPAddress) {
		this.remoteIPAddress = remoteIPAddress;
	}

	public Date getApplicationApprovedOn() {
		return applicationApprovedOn;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setApplicationApprovedOn(Date applicationApprovedOn) {
		this.applicationApprovedOn = applicationApprovedOn;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public Date getApplicationAssignDate() {
		return applicationAssignDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setApplicationAssignDate(Date applicationAssignDate) {
		this.applicationAssignDate = applicationAssignDate;
	}

	public String getApplicationAssignRemark() {
		return applicationAssignRemark;
	}

	public void setApplicationAssignRemark(String applicationAssignRemark) {
		this.applicationAssignRemark = applicationAssignRemark;
	}

	public Boolean getWhetherSignUp() {
		return whetherSignUp;
	}

	public void setWhetherSignUp(Boolean whetherSignUp) {
		this.whetherSignUp = whetherSignUp;
	}

	public String getApplicationCodeRunningNumber() {
		return applicationCodeRunningNumber;
	}

	public void setApplicationCodeRunningNumber(String applicationCodeRunningNumber) {
		this.applicationCodeRunningNumber = applicationCodeRunningNumber;
	}

	public ApplicationUniqueIdentifier getApplicationIdentifier() {
		return applicationIdentifier;
	}

	public void setApplicationIdentifier(ApplicationUniqueIdentifier applicationIdentifier) {
		this.applicationIdentifier = applicationIdentifier;
	}

	public String getPaymentModeForSUApplicantPortal() {
		return paymentModeForSUApplicantPortal;
	}

	public void setPaymentModeForSUApplicantPortal(String paymentModeForSUApplicantPortal) {
		this.paymentModeForSUApplicantPortal = paymentModeForSUApplicantPortal;
	}

	public Boolean getWhetherBillGeneratedForSUApplicantPortal() {
		return whetherBillGeneratedForSUApplicantPortal;
	}

	public void setWhetherBillGeneratedForSUApplicantPortal(Boolean whetherBillGeneratedForSUApplicantPortal) {
		this.whetherBillGeneratedForSUApplicantPortal = whetherBillGeneratedForSUApplicantPortal;
	}

	public Boolean getWhetherReceiptGeneratedForSUApplicantPortal() {
		return whetherReceiptGeneratedForSUApplicantPortal;
	}

	public void setWhetherReceiptGeneratedForSUApplicantPortal(Boolean whetherReceiptGeneratedForSUApplicantPortal) {
		this.whetherReceiptGeneratedForSUApplicantPortal = whetherReceiptGeneratedForSUApplicantPortal;
	}

	public Boolean getWhetherOnlinePaymentDoneForSUApplicantPortal() {
		return whetherOnlinePaymentDoneForSUApplicantPortal;
	}

	public void setWhetherOnlinePaymentDoneForSUApplicantPortal(Boolean whetherOnlinePaymentDoneForSUApplicantPortal) {
		this.whetherOnlinePaymentDoneForSUApplicantPortal = whetherOnlinePaymentDoneForSUApplicantPortal;
	}

	public Long getRefApplicationId() {
		return refApplicationId;
	}

	public void setRefApplicationId(Long refApplicationId) {
		this.refApplicationId = refApplicationId;
	}

	public String getNpfId() {
		return npfId;
	}

	public void setNpfId(String npfId) {
		this.npfId = npfId;
	}

	/**
	 * As with getIsRegisteredUniversity, the JSON name keeps the is prefix: isTermsCondition.
	 */
	public Boolean getIsTermsCondition() {
		return isTermsCondition;
	}

	public void setIsTermsCondition(Boolean isTermsCondition) {
		this.isTermsCondition = isTermsCondition;
	}

	public Boolean getIsFeesWaivedOff() {
		return isFeesWaivedOff;
	}

	public void setIsFeesWaivedOff(Boolean isFeesWaivedOff) {
		this.isFeesWaivedOff = isFeesWaivedOff;
	}

	public String getSourceOfSignup() {
		return sourceOfSignup;
	}

	public void setSourceOfSignup(String sourceOfSignup) {
		this.sourceOfSignup = sourceOfSignup;
	}

	public WSNameValue getReservationCategory() {
		return reservationCategory;
	}

	public void setReservationCategory(WSNameValue reservationCategory) {
		this.reservationCategory = reservationCategory;
	}

	public WSNameValue getIssuedFromAcademyLocation() {
		return issuedFromAcademyLocation;
	}

	public void setIssuedFromAcademyLocation(WSNameValue issuedFromAcademyLocation) {
		this.issuedFromAcademyLocation = issuedFromAcademyLocation;
	}

	public WSNameValue getLocationOfApplication() {
		return locationOfApplication;
	}

	public void setLocationOfApplication(WSNameValue locationOfApplication) {
		this.locationOfApplication = locationOfApplication;
	}
}
