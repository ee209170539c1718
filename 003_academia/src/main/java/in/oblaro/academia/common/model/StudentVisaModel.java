package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.StudentVisaDocument;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Visa record for a person. Ids and their display values sit side by side: countryOfIssueId with
 * countryName, and visaStatusId with visaStatusType, visaStatusName and visaStatusValue. These are
 * filled separately, and nothing here keeps them consistent.
 */
public class StudentVisaModel {

	private Long personId;
	private Long auditId;
	private Long visaId;
	private Long visaTypeId;
	private String visaName;
	private String visaValue;
	private Long countryOfIssueId;
	private String countryName;
	private Date dateOfentryAllowance;
	private Date visaExpiryDate;
	private Long visaStatusId;
	private String visaStatusType;
	private String visaStatusName;
	private String visaStatusValue;
	/**
	 * No ordering is enforced among the applied, issued, collected, expiry and cancellation dates.
	 * Any of them may be null.
	 */
	private Date visaAppliedDate;
	private Date visaIssuedDate;
	private Date visaCollectedDate;
	private Date visaCancellationDate;
	private String reasonVisaRefused;
	/**
	 * Boolean wrapper, so null is possible alongside true and false. Treat null explicitly before
	 * unboxing.
	 */
	private Boolean isPrimary;

	/**
	 * Starts as an empty set, so a new instance never returns null here. With initial capacity 0,
	 * the backing table is created only when the first element is added.
	 */
	private Set<StudentVisaDocument> studentVisaDocument = new HashSet<>(0);

	/**
	 * Same default as studentVisaDocument. Membership in both sets depends on the element type's
	 * equals and hashCode.
	 */
	private Set<StudentVisaDocumentUrl> studentVisaDocumentUrl = new HashSet<>(0);

	/**
	 * @return the auditId
	 */
	public Long getAuditId() {
		return auditId;
	}

	/**
	 * @param auditId the auditId to set
	 */
	public void setAuditId(Long auditId) {
		this.auditId = auditId;
	}

	/**
	 * @return the studentVisaDocument
	 */
	public Set<StudentVisaDocument> getStudentVisaDocument() {
		// Returns the live set, not a copy. Adding or removing through it changes this model.
		return studentVisaDocument;
	}

	/**
	 * @param studentVisaDocument the studentVisaDocument to set
	 */
	public void setStudentVisaDocument(Set<StudentVisaDocument> studentVisaDocument) {
		// Keeps the caller's set itself. Passing null replaces the empty default, and later reads
		// then return null.
		this.studentVisaDocument = studentVisaDocument;
	}

	/**
	 * @return the studentVisaDocumentUrl
	 */
	public Set<StudentVisaDocumentUrl> getStudentVisaDocumentUrl() {
		return studentVisaDocumentUrl;
	}

	/**
	 * @param studentVisaDocumentUrl the studentVisaDocumentUrl to set
	 */
	public void setStudentVisaDocumentUrl(Set<StudentVisaDocumentUrl> studentVisaDocumentUrl) {
		// Same as setStudentVisaDocument: the caller's set is kept as given, and null replaces the
		// empty default.
		this.studentVisaDocumentUrl = studentVisaDocumentUrl;
	}

	/**
	 * @return the visaTypeId
	 */
	public Long getVisaTypeId() {
		return visaTypeId;
	}

	/**
	 * @param visaTypeId the visaTypeId to set
	 */
	public void setVisaTypeId(Long visaTypeId) {
		this.visaTypeId = visaTypeId;
	}

	/**
	 * @return the personId
	 */
	public Long getPersonId() {
		return personId;
	}

	/**
	 * @param personId the personId to set
	 */
	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	/**
	 * @return the visaId
	 */
	public Long getVisaId() {
		return visaId;
	}

	/**
	 * @param visaId the visaId to set
	 */
	public void setVisaId(Long visaId) {
		this.visaId = visaId;
	}

	/**
	 * @return the visaName
	 */
	public String getVisaName() {
		return visaName;
	}

	/**
	 * @param visaName the visaName to set
	 */
	public void setVisaName(String visaName) {
		this.visaName = visaName;
	}

	/**
	 * @return the visaValue
	 */
	public String getVisaValue() {
		return visaValue;
	}

	/**
	 * @param visaValue the visaValue to set
	 */
	public void setVisaValue(String visaValue) {
		this.visaValue = visaValue;
	}

	/**
	 * @return the countryOfIssueId
	 */
	public Long getCountryOfIssueId() {
		return countryOfIssueId;
	}

	/**
	 * @param countryOfIssueId the countryOfIssueId to set
	 */
	public void setCountryOfIssueId(Long countryOfIssueId) {
		this.countryOfIssueId = countryOfIssueId;
	}

	/**
	 * @return the countryName
	 */
	public String getCountryName() {
		return countryName;
	}

	/**
	 * @param countryName the countryName to set
	 */
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	/**
	 * @return the dateOfentryAllowance
	 */
	public Date getDateOfentryAllowance() {
		return dateOfentryAllowance;
	}

	/**
	 * @param dateOfentryAllowance the dateOfentryAllowance to set
	 */
	public void setDateOfentryAllowance(Date dateOfentryAllowance) {
		this.dateOfentryAllowance = dateOfentryAllowance;
	}

	/**
	 * @return the visaExpiryDate
	 */
	public Date getVisaExpiryDate() {
		return visaExpiryDate;
	}

	/**
	 * @param visaExpiryDate the visaExpiryDate to set
	 */
	public void setVisaExpiryDate(Date visaExpiryDate) {
		this.visaExpiryDate = visaExpiryDate;
	}

	/**
	 * @return the visaStatusId
	 */
	public Long getVisaStatusId() {
		return visaStatusId;
	}

	/**
	 * @param visaStatusId the visaStatusId to set
	 */
	public void setVisaStatusId(Long visaStatusId) {
		this.visaStatusId = visaStatusId;
	}

	/**
	 * @return the visaStatusType
	 */
	public String getVisaStatusType() {
		return visaStatusType;
	}

	/**
	 * @param visaStatusType the visaStatusType to set
	 */
	public void setVisaStatusType(String visaStatusType) {
		this.visaStatusType = visaStatusType;
	}

	/**
	 * @return the visaStatusName
	 */
	public String getVisaStatusName() {
		return visaStatusName;
	}

	/**
	 * @param visaStatusName the visaStatusName to set
	 */
	public void setVisaStatusName(String visaStatusName) {
		this.visaStatusName = visaStatusName;
	}

	/**
	 * @return the visaStatusValue
	 */
	public String getVisaStatusValue() {
		return visaStatusValue;
	}

	/**
	 * @param visaStatusValue the visaStatusValue to set
	 */
	public void setVisaStatusValue(String visaStatusValue) {
		this.visaStatusValue = visaStatusValue;
	}

	/**
	 * @return the visaAppliedDate
	 */
	public Date getVisaAppliedDate() {
		return visaAppliedDate;
	}

	/**
	 * @param visaAppliedDate the visaAppliedDate to set
	 */
	public void setVisaAppliedDate(Date visaAppliedDate) {
		this.visaAppliedDate = visaAppliedDate;
	}

	/**
	 * @return the visaIssuedDate
	 */
	public Date getVisaIssuedDate() {
		return visaIssuedDate;
	}

	/**
	 * @param visaIssuedDate the visaIssuedDate to set
	 */
	public void setVisaIssuedDate(Date visaIssuedDate) {
		this.visaIssuedDate = visaIssuedDate;
	}

	/**
	 * @return the visaCollectedDate
	 */
	public Date getVisaCollectedDate() {
		return visaCollectedDate;
	}

	/**
	 * @param visaCollectedDate the visaCollectedDate to set
	 */
	public void setVisaCollectedDate(Date visaCollectedDate) {
		this.visaCollectedDate = visaCollectedDate;
	}

	/**
	 * @return the visaCancellationDate
	 */
	public Date getVisaCancellationDate() {
		return visaCancellationDate;
	}

	/**
	 * @param visaCancellationDate the visaCancellationDate to set
	 */
	public void setVisaCancellationDate(Date visaCancellationDate) {
		this.visaCancellationDate = visaCancellationDate;
	}

	/**
	 * @return the reasonVisaRefused
	 */
	public String getReasonVisaRefused() {
		return reasonVisaRefused;
	}

	/**
	 * @param reasonVisaRefused the reasonVisaRefused to set
	 */
	public void setReasonVisaRefused(String reasonVisaRefused) {
		this.reasonVisaRefused = reasonVisaRefused;
	}

	/**
	 * @return the isPrimary
	 */
	public Boolean getIsPrimary() {
		return isPrimary;
	}

	/**
	 * @param isPrimary the isPrimary to set
	 */
	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

}
