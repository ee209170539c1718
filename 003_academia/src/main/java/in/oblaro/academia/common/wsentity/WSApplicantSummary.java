/*
 * Summarizes one applicant's account and application state for transfer. It carries identifiers
 * for the application, form, student, admission and person, along with contact details, status
 * flags and a pending-document count. The class is a plain bean with a getter and setter for every
 * field and no other behaviour, so callers may set fields in any order and unset fields stay null.
 * @XmlRootElement lets JAXB marshal an instance as a top-level XML element, with properties taken
 * from the public getter and setter pairs.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.entity.ExternalUser;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB instantiates through a public no-argument constructor. The class declares none, so Java
 * supplies it implicitly. Adding a constructor with arguments removes that implicit one unless a
 * no-argument constructor is also declared.
 */
@XmlRootElement
public class WSApplicantSummary extends WSBaseEntity {
	/**
	 * currentApplicationId is a String, while applicationId below is a Long. They are separate
	 * fields and nothing copies or converts between them, so a caller must set each one it relies
	 * on.
	 */
	private String currentApplicationId;
	private String formToken;
	private ApplicationStatus currentStatus;
	private String applicantName;
	private String email;
	private String phoneNo;
	/**
	 * linkedStudentId, linkStudentId and studentId are three independent fields. Filling one
	 * leaves the other two null.
	 */
	private String linkedStudentId;
	private String linkedEnquiryId;
	private String linkedApplicationId;
	/**
	 * Boxed Long, so null (never set) is distinct from zero (no documents counted).
	 */
	private Long noOfDocumentsPending;
	/**
	 * Holds a server-side entity object rather than a web-service type, so this class depends at
	 * compile time on the in.oblaro.academia.server.entity package. When set, marshalling an
	 * instance also descends into this object.
	 */
	private ExternalUser externalUser;
	private String unEncryptedPassword;
	private String studentCode;
	private String admissionCode;
	private Long personId;
	private Long applicationId;
	/**
	 * Two fields are declared in one statement. Both are boxed Booleans, and each has its own
	 * getter and setter below.
	 */
	private Boolean whetherHostelApplicable, whetherOnlinePayment;
	private String applicationOwner;
	private String linkStudentId;
	/**
	 * Each of these flags can be true, false or null. Their getters use the get prefix because
	 * JavaBeans recognizes is only for primitive boolean, so JAXB exposes them under names such as
	 * isTertiaryInstitution.
	 */
	private Boolean isTertiaryInstitution;
	private Boolean isEnrolledTertiaryInstitute;
	private String currentActivityId;
	private Boolean isCurrentStudent;
	private Boolean isPreviousStudent;
	/**
	 * Nothing here keeps the student status flags consistent with one another. isCurrentStudent,
	 * isPreviousStudent and isDiscontinuedStudies may all be true at once if a caller sets them
	 * so.
	 */
	private Boolean isDiscontinuedStudies;
	private Boolean isReadmissionStatus;
	private Boolean isInvalidDocument;
	private Long studentId;
	private Long admissionId;
	private Long studentPersonId;
	/**
	 * Carried as a bare Long id, whereas the discount holder refers to the same kind of
	 * configuration through a WSNameValue.
	 */
	private Long programBatchSeatConfigId;
	private Long formId;

	public String getCurrentActivityId() {
		return currentActivityId;
	}

	public void setCurrentActivityId(String currentActivityId) {
		this.currentActivityId = currentActivityId;
	}

	public ExternalUser getExternalUser() {
		return externalUser;
	}

	public String getUnEncryptedPassword() {
		return unEncryptedPassword;
	}

	public void setExternalUser(ExternalUser externalUser) {
		this.externalUser = externalUser;
	}

	public void setUnEncryptedPassword(String unEncryptedPassword) {
		this.unEncryptedPassword = unEncryptedPassword;
	}

	public String getCurrentApplicationId() {
		return currentApplicationId;
	}

	public void setCurrentApplicationId(String currentApplicationId) {
		this.currentApplicationId = currentApplicationId;
	}

	public String getFormToken() {
		return formToken;
	}

	public void setFormToken(String formToken) {
		this.formToken = formToken;
	}

	public ApplicationStatus getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(ApplicationStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getLinkedStudentId() {
		return linkedStudentId;
	}

	public void setLinkedStudentId(String linkedStudentId) {
		this.linkedStudentId = linkedStudentId;
	}

	public String getLinkedEnquiryId() {
		return linkedEnquiryId;
	}

	public void setLinkedEnquiryId(String linkedEnquiryId) {
		this.linkedEnquiryId = linkedEnquiryId;
	}

	public String getLinkedApplicationId() {
		return linkedApplicationId;
	}

	public void setLinkedApplicationId(String linkedApplicationId) {
		this.linkedApplicationId = linkedApplicationId;
	}

	public Long getNoOfDocumentsPending() {
		return noOfDocumentsPending;
	}

	public void setNoOfDocumentsPending(Long noOfDocumentsPending) {
		this.noOfDocumentsPending = noOfDocumentsPending;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Boolean getWhetherHostelApplicable() {
		return whetherHostelApplicable;
	}

	public void setWhetherHostelApplicable(Boolean whetherHostelApplicable) {
		this.whetherHostelApplicable = whetherHostelApplicable;
	}

	public Boolean getWhetherOnlinePayment() {
		return whetherOnlinePayment;
	}

	public void setWhetherOnlinePayment(Boolean whetherOnlinePayment) {
		this.whetherOnlinePayment = whetherOnlinePayment;
	}

	public String getApplicationOwner() {
		return applicationOwner;
	}

	public void setApplicationOwner(String applicationOwner) {
		this.applicationOwner = applicationOwner;
	}

	public String getLinkStudentId() {
		return linkStudentId;
	}

	public void setLinkStudentId(String linkStudentId) {
		this.linkStudentId = linkStudentId;
	}

	public Boolean getIsTertiaryInstitution() {
		return isTertiaryInstitution;
	}

	public void setIsTertiaryInstitution(Boolean isTertiaryInstitution) {
		this.isTertiaryInstitution = isTertiaryInstitution;
	}

	public Boolean getIsEnrolledTertiaryInstitute() {
		return isEnrolledTertiaryInstitute;
	}

	public void setIsEnrolledTertiaryInstitute(Boolean isEnrolledTertiaryInstitute) {
		this.isEnrolledTertiaryInstitute = isEnrolledTertiaryInstitute;
	}

	public Boolean getIsCurrentStudent() {
		return isCurrentStudent;
	}

	public void setIsCurrentStudent(Boolean isCurrentStudent) {
		this.isCurrentStudent = isCurrentStudent;
	}

	public Boolean getIsPreviousStudent() {
		return isPreviousStudent;
	}

	public void setIsPreviousStudent(Boolean isPreviousStudent) {
		this.isPreviousStudent = isPreviousStudent;
	}

	public Boolean getIsDiscontinuedStudies() {
		return isDiscontinuedStudies;
	}

	public void setIsDiscontinuedStudies(Boolean isDiscontinuedStudies) {
		this.isDiscontinuedStudies = isDiscontinuedStudies;
	}

	public Boolean getIsReadmissionStatus() {
		return isReadmissionStatus;
	}

	public void setIsReadmissionStatus(Boolean isReadmissionStatus) {
		this.isReadmissionStatus = isReadmissionStatus;
	}

	public Boolean getIsInvalidDocument() {
		return isInvalidDocument;
	}

	public void setIsInvalidDocument(Boolean isInvalidDocument) {
		this.isInvalidDocument = isInvalidDocument;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getStudentPersonId() {
		return studentPersonId;
	}

	public void setStudentPersonId(Long studentPersonId) {
		this.studentPersonId = studentPersonId;
	}

	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	public Long getFormId() {
		return formId;
	}

	public void setFormId(Long formId) {
		this.formId = formId;
	}

}
