/*
 * Plain data holder pairing a user id with seventeen text fields, each with a getter and a setter
 * and no other logic. The class keeps no invariants: setters store whatever they receive,
 * including null, and every field starts out null until it is set.
 */
package in.oblaro.academia.server.mapper;

/**
 * equals and hashCode are not overridden, so two instances with the same values are still unequal
 * and hash by identity.
 */
public class StudentDetailsDTO {
	
	/**
	 * A boxed Long, so an unset id reads as null rather than zero; callers that unbox it must
	 * check for null first.
	 */
	private Long userId;
	
	/**
	 * The text fields are free-form strings; the class does not parse, validate or trim them, so
	 * any format is set by the code that fills and reads them.
	 */
	private String personalAdmissionDetails;
	
	private String feePayerDetails;
	
	private String documentDetails;
	
	private String visaDetails;
	
	private String passportDetails;
	
	private String addressDetails;
	
	private String studentHoldDetails;
	
	private String financeHoldDetails;
	
	private String serviceRequestDetails;
	
	private String studentEducationDetails;
	
	private String billCreditnoteDetails;
	
	private String receiptDetails;
	
	private String paymentDetails;
	
	private String examinationDetails;
	
	private String courseDetails;
	
	private String applicationDetails;
	
	/**
	 * Last of the text fields; each field has its own hand-written getter and setter, so adding a
	 * field means adding both.
	 */
	private String enquiryDetails;

	/**
	 * Returns the stored reference as is, or null if setUserId was never called or was given null.
	 */
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Strings are immutable, so handing out the stored reference cannot let callers change this
	 * object's state.
	 */
	public String getPersonalAdmissionDetails() {
		return personalAdmissionDetails;
	}

	public void setPersonalAdmissionDetails(String personalAdmissionDetails) {
		this.personalAdmissionDetails = personalAdmissionDetails;
	}

	public String getFeePayerDetails() {
		return feePayerDetails;
	}

	public void setFeePayerDetails(String feePayerDetails) {
		this.feePayerDetails = feePayerDetails;
	}

	public String getDocumentDetails() {
		return documentDetails;
	}

	public void setDocumentDetails(String documentDetails) {
		this.documentDetails = documentDetails;
	}

	public String getVisaDetails() {
		return visaDetails;
	}

	public void setVisaDetails(String visaDetails) {
		this.visaDetails = visaDetails;
	}

	public String getPassportDetails() {
		return passportDetails;
	}

	public void setPassportDetails(String passportDetails) {
		this.passportDetails = passportDetails;
	}

	public String getAddressDetails() {
		return addressDetails;
	}

	public void setAddressDetails(String addressDetails) {
		this.addressDetails = addressDetails;
	}

	public String getStudentHoldDetails() {
		return studentHoldDetails;
	}

	public void setStudentHoldDetails(String studentHoldDetails) {
		this.studentHoldDetails = studentHoldDetails;
	}

	public String getFinanceHoldDetails() {
		return financeHoldDetails;
	}

	public void setFinanceHoldDetails(String financeHoldDetails) {
		this.financeHoldDetails = financeHoldDetails;
	}

	public String getServiceRequestDetails() {
		return serviceRequestDetails;
	}

	public void setServiceRequestDetails(String serviceRequestDetails) {
		this.serviceRequestDetails = serviceRequestDetails;
	}

	public String getStudentEducationDetails() {
		return studentEducationDetails;
	}

	public void setStudentEducationDetails(String studentEducationDetails) {
		this.studentEducationDetails = studentEducationDetails;
	}

	public String getBillCreditnoteDetails() {
		return billCreditnoteDetails;
	}

	public void setBillCreditnoteDetails(String billCreditnoteDetails) {
		this.billCreditnoteDetails = billCreditnoteDetails;
	}

	public String getReceiptDetails() {
		return receiptDetails;
	}

	public void setReceiptDetails(String receiptDetails) {
		this.receiptDetails = receiptDetails;
	}

	public String getPaymentDetails() {
		return paymentDetails;
	}

	public void setPaymentDetails(String paymentDetails) {
		this.paymentDetails = paymentDetails;
	}

	public String getExaminationDetails() {
		return examinationDetails;
	}

	public void setExaminationDetails(String examinationDetails) {
		this.examinationDetails = examinationDetails;
	}

	public String getCourseDetails() {
		return courseDetails;
	}

	public void setCourseDetails(String courseDetails) {
		this.courseDetails = courseDetails;
	}

	public String getApplicationDetails() {
		return applicationDetails;
	}

	public void setApplicationDetails(String applicationDetails) {
		this.applicationDetails = applicationDetails;
	}

	public String getEnquiryDetails() {
		return enquiryDetails;
	}

	/**
	 * Like every setter here, it overwrites the previous value without any check.
	 */
	public void setEnquiryDetails(String enquiryDetails) {
		this.enquiryDetails = enquiryDetails;
	}
	
}
