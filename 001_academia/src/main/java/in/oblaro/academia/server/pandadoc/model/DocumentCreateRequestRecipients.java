/*
 * A mutable JavaBean that carries one document request: the recipient's contact details and role,
 * the template to use, and the values for the template's fields. Every field is a reference type
 * that starts null, and each setter stores its argument unchanged with no check. A caller fills
 * only what its template needs, and whoever reads the object must cope with nulls. Each field has
 * exactly one getter and one setter.
 */
package in.oblaro.academia.server.pandadoc.model;

import java.util.Date;

/**
 * Request to create (and send) a PandaDoc document from a template for an applicant (applicationId) or a student (stuId). PandaDocRestClientImpl reads the template field values by getter name (getApplicationCode, getCurrentDate, ...); currentDate and the discount validation dates are Dates it formats as dd-MM-yyyy, the rest are sent as they are.
 */
public class DocumentCreateRequestRecipients {

	/**
	 * Identifies the applicant, while stuId below identifies the student instead. Nothing in this
	 * class makes sure that one of the two is set, or that only one is.
	 */
	private Long applicationId;
	private Long stuId;
	/**
	 * The numeric batch id is held separately from the text codes below, and the setters never
	 * derive one from the other.
	 */
	private Long batchId;
	private String applicationCode;
	private String admissionCode;
	private String studentId;
	/**
	 * templateUuid and templateName are independent strings with nothing linking them, so a caller
	 * that changes one must keep the other consistent itself.
	 */
	private String templateUuid;
	private String templateName;
	private String documentName;
	/**
	 * The four recipient fields match email, first_name, last_name and role of Recipients. This
	 * class has no signing order, so the whole request carries only a single recipient.
	 */
	private String recipientEmail;
	private String recipientFirstName;
	private String recipientLastName;
	private String recipientRole;
	/**
	 * Stored as a Date rather than text. The setter keeps the caller's own object, so changing
	 * that Date afterwards also changes the value read here.
	 */
	private Date currentDate;
	/**
	 * Plain text, unlike currentDate, so its wording is entirely up to the caller.
	 */
	private String currentMonth;
	private String studentName;
	private String studentFullName;
	private String studentNameRussian;
	private String firstName;
	private String lastName;
	private String discount;
	private String cf1;
	private String cf2;
	/**
	 * The discount window is two Dates. The class checks neither that start comes before end nor
	 * that they are set whenever discount is.
	 */
	private Date discountValidationStartDuration;
	private Date discountValidationEndDuration;
	/**
	 * Unlike the two discount dates, this is a String, so the caller chooses its text format.
	 */
	private String mainContractSignedDate;
	private String tutionPayment;
	private String programmeOfStudy;
	private String programBatch;
	private String entryYear;

	/**
	 * Returns null until setApplicationId is called, so a caller that unboxes the result to long
	 * must check for null first.
	 */
	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Long getStuId() {
		return stuId;
	}

	public void setStuId(Long stuId) {
		this.stuId = stuId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getTemplateUuid() {
		return templateUuid;
	}

	public void setTemplateUuid(String templateUuid) {
		this.templateUuid = templateUuid;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getRecipientEmail() {
		return recipientEmail;
	}

	public void setRecipientEmail(String recipientEmail) {
		this.recipientEmail = recipientEmail;
	}

	public String getRecipientFirstName() {
		return recipientFirstName;
	}

	public void setRecipientFirstName(String recipientFirstName) {
		this.recipientFirstName = recipientFirstName;
	}

	public String getRecipientLastName() {
		return recipientLastName;
	}

	public void setRecipientLastName(String recipientLastName) {
		this.recipientLastName = recipientLastName;
	}

	public String getRecipientRole() {
		return recipientRole;
	}

	public void setRecipientRole(String recipientRole) {
		this.recipientRole = recipientRole;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that mutates it alters this request.
	 */
	public Date getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(Date currentDate) {
		this.currentDate = currentDate;
	}

	public String getCurrentMonth() {
		return currentMonth;
	}

	public void setCurrentMonth(String currentMonth) {
		this.currentMonth = currentMonth;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentFullName() {
		return studentFullName;
	}

	public void setStudentFullName(String studentFullName) {
		this.studentFullName = studentFullName;
	}

	public String getStudentNameRussian() {
		return studentNameRussian;
	}

	public void setStudentNameRussian(String studentNameRussian) {
		this.studentNameRussian = studentNameRussian;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getCf1() {
		return cf1;
	}

	public void setCf1(String cf1) {
		this.cf1 = cf1;
	}

	public String getCf2() {
		return cf2;
	}

	public void setCf2(String cf2) {
		this.cf2 = cf2;
	}

	public Date getDiscountValidationStartDuration() {
		return discountValidationStartDuration;
	}

	public void setDiscountValidationStartDuration(Date discountValidationStartDuration) {
		this.discountValidationStartDuration = discountValidationStartDuration;
	}

	public Date getDiscountValidationEndDuration() {
		return discountValidationEndDuration;
	}

	public void setDiscountValidationEndDuration(Date discountValidationEndDuration) {
		this.discountValidationEndDuration = discountValidationEndDuration;
	}

	public String getMainContractSignedDate() {
		return mainContractSignedDate;
	}

	public void setMainContractSignedDate(String mainContractSignedDate) {
		this.mainContractSignedDate = mainContractSignedDate;
	}

	public String getTutionPayment() {
		return tutionPayment;
	}

	public void setTutionPayment(String tutionPayment) {
		this.tutionPayment = tutionPayment;
	}

	public String getProgrammeOfStudy() {
		return programmeOfStudy;
	}

	public void setProgrammeOfStudy(String programmeOfStudy) {
		this.programmeOfStudy = programmeOfStudy;
	}

	public String getProgramBatch() {
		return programBatch;
	}

	public void setProgramBatch(String programBatch) {
		this.programBatch = programBatch;
	}

	public String getEntryYear() {
		return entryYear;
	}

	public void setEntryYear(String entryYear) {
		this.entryYear = entryYear;
	}
}
