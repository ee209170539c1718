/*
 * Carries one application's full details as a JAXB root element. These are an application code and
 * status, the applicant's person, address and relationship records, and the chosen programs. They
 * also include fee amounts, payer entries, documents and several consent and enquiry values. Each
 * field is a nullable wrapper or reference with one accessor pair and no further logic, so
 * whatever fills the object decides which parts are present.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root-element marking lets JAXB read or write this object as a whole document, and with no
 * access annotations the public accessor pairs define the element names.
 */
@XmlRootElement
public class WSApplicationProgramDetails {

	private String							applicationCode;
	private WSApplicantPerson				basicDetails;
	/**
	 * The list reference passed to setPrograms is stored as given and getPrograms returns that
	 * same reference, so a caller adding or removing entries changes this object's programs.
	 */
	private List<WSApplicationProgram>		programs;
	private WSAddress						address;
	private List<WSApplicantPersonRelationship>	applicantPersonRelationships;
	private WSApplicationPortalFeeDetails	applicationPortalFeeDetails;
	/**
	 * The property name comes from the accessor names, so this spelling is also the name in
	 * serialized form, and renaming the accessors changes that name.
	 */
	private Boolean							whehterDirectSubmission;
	private String							applicationStatus;
	/**
	 * Fee amounts are Double wrappers, so null means no amount was set, which differs from 0.0,
	 * and unboxing a null here throws NullPointerException.
	 */
	private Double							formSaleFee;
	private Double							formSubmissionFee;
	/**
	 * Like the other lists here, the payer and document lists are stored and returned by
	 * reference, and each stays null until its setter is called.
	 */
	private List<WSFeePayerDetail>			wsFeePayerDetails;
	private List<WSApplicantDocument>		wsApplicantDocuments;
	private String							uploadPhotoPath;
	private String							aadhaarCardNo;
	private Long							enquiryStudentDetailId;
	private String							saleRefId;
	private String							saleRefType;
	private String							safekey;
	private String							merchantRef;
	/**
	 * This is the only "multi" value held as a list of name-value pairs; the consented channels
	 * and enquiry modes are kept as single strings instead.
	 */
	private List<WSNameValue>				multiHaveDisabilities;
	/**
	 * Kept as one string, and no splitting or joining on commas happens in this class, so any
	 * parsing is left to the code reading it.
	 */
	private String							modeOfEnquiryCommaSeparated;
	/**
	 * Because the accessors are getIsTermsCondition and setIsTermsCondition, the bean property is
	 * named isTermsCondition rather than termsCondition.
	 */
	private Boolean							isTermsCondition;
	private String							multiConsentedCommunicationChannel;
	private Boolean							imageMarketingCheckbox;
	private Boolean							consentStatementAccepted;

	/**
	 * Returns the stored wrapper, which is null when never set, so a caller using it directly in a
	 * condition must guard against unboxing null.
	 */
	public Boolean getImageMarketingCheckbox() {
		return imageMarketingCheckbox;
	}

	public void setImageMarketingCheckbox(Boolean imageMarketingCheckbox) {
		this.imageMarketingCheckbox = imageMarketingCheckbox;
	}

	public Boolean getConsentStatementAccepted() {
		return consentStatementAccepted;
	}

	public void setConsentStatementAccepted(Boolean consentStatementAccepted) {
		this.consentStatementAccepted = consentStatementAccepted;
	}

	public String getMultiConsentedCommunicationChannel() {
		return multiConsentedCommunicationChannel;
	}

	public void setMultiConsentedCommunicationChannel(String multiConsentedCommunicationChannel) {
		this.multiConsentedCommunicationChannel = multiConsentedCommunicationChannel;
	}

	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	public WSApplicantPerson getBasicDetails() {
		return basicDetails;
	}

	public void setBasicDetails(WSApplicantPerson basicDetails) {
		this.basicDetails = basicDetails;
	}

	public List<WSApplicationProgram> getPrograms() {
		return programs;
	}

	public void setPrograms(List<WSApplicationProgram> programs) {
		this.programs = programs;
	}

	public WSAddress getAddress() {
		return address;
	}

	public void setAddress(WSAddress address) {
		this.address = address;
	}

	public List<WSApplicantPersonRelationship> getApplicantPersonRelationships() {
		return applicantPersonRelationships;
	}

	public void setApplicantPersonRelationships(List<WSApplicantPersonRelationship> applicantPersonRelationships) {
		this.applicantPersonRelationships = applicantPersonRelationships;
	}

	public WSApplicationPortalFeeDetails getApplicationPortalFeeDetails() {
		return applicationPortalFeeDetails;
	}

	public void setApplicationPortalFeeDetails(WSApplicationPortalFeeDetails applicationPortalFeeDetails) {
		this.applicationPortalFeeDetails = applicationPortalFeeDetails;
	}

	/**
	 * Returns null rather than false when no value was set, because the field has no default.
	 */
	public Boolean getWhehterDirectSubmission() {
		return whehterDirectSubmission;
	}

	public void setWhehterDirectSubmission(Boolean whehterDirectSubmission) {
		this.whehterDirectSubmission = whehterDirectSubmission;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	/**
	 * @return the formSaleFee
	 */
	public Double getFormSaleFee() {
		return formSaleFee;
	}

	/**
	 * @return the formSubmissionFee
	 */
	public Double getFormSubmissionFee() {
		return formSubmissionFee;
	}

	/**
	 * @param formSaleFee the formSaleFee to set
	 */
	public void setFormSaleFee(Double formSaleFee) {
		this.formSaleFee = formSaleFee;
	}

	/**
	 * @param formSubmissionFee the formSubmissionFee to set
	 */
	public void setFormSubmissionFee(Double formSubmissionFee) {
		this.formSubmissionFee = formSubmissionFee;
	}

	public List<WSFeePayerDetail> getWsFeePayerDetails() {
		return wsFeePayerDetails;
	}

	public void setWsFeePayerDetails(List<WSFeePayerDetail> wsFeePayerDetails) {
		this.wsFeePayerDetails = wsFeePayerDetails;
	}

	public List<WSApplicantDocument> getWsApplicantDocuments() {
		return wsApplicantDocuments;
	}

	public void setWsApplicantDocuments(List<WSApplicantDocument> wsApplicantDocuments) {
		this.wsApplicantDocuments = wsApplicantDocuments;
	}

	public String getUploadPhotoPath() {
		return uploadPhotoPath;
	}

	public void setUploadPhotoPath(String uploadPhotoPath) {
		this.uploadPhotoPath = uploadPhotoPath;
	}

	/**
	 * A Long wrapper with no default, so null means no enquiry detail id was given.
	 */
	public Long getEnquiryStudentDetailId() {
		return enquiryStudentDetailId;
	}

	public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		this.enquiryStudentDetailId = enquiryStudentDetailId;
	}

	public String getSaleRefId() {
		return saleRefId;
	}

	public void setSaleRefId(String saleRefId) {
		this.saleRefId = saleRefId;
	}

	public String getSaleRefType() {
		return saleRefType;
	}

	public void setSaleRefType(String saleRefType) {
		this.saleRefType = saleRefType;
	}

	public String getAadhaarCardNo() {
		return aadhaarCardNo;
	}

	public void setAadhaarCardNo(String aadhaarCardNo) {
		this.aadhaarCardNo = aadhaarCardNo;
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

	public List<WSNameValue> getMultiHaveDisabilities() {
		return multiHaveDisabilities;
	}

	public void setMultiHaveDisabilities(List<WSNameValue> multiHaveDisabilities) {
		this.multiHaveDisabilities = multiHaveDisabilities;
	}

	/**
	 * @return the modeOfEnquiryCommaSeparated
	 */
	public String getModeOfEnquiryCommaSeparated() {
		return modeOfEnquiryCommaSeparated;
	}

	/**
	 * @param modeOfEnquiryCommaSeparated the modeOfEnquiryCommaSeparated to set
	 */
	public void setModeOfEnquiryCommaSeparated(String modeOfEnquiryCommaSeparated) {
		this.modeOfEnquiryCommaSeparated = modeOfEnquiryCommaSeparated;
	}

	/**
	 * @return the isTermsCondition
	 */
	public Boolean getIsTermsCondition() {
		return isTermsCondition;
	}

	/**
	 * @param isTermsCondition the isTermsCondition to set
	 */
	public void setIsTermsCondition(Boolean isTermsCondition) {
		this.isTermsCondition = isTermsCondition;
	}

}
