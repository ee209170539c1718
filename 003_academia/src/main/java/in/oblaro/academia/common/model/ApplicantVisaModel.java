/*
 * Carries one visa record of a person: ids for the person, an audit entry and the visa, a visa
 * type and issuing country each as id plus text, a status as id plus type, name and value, a
 * series of lifecycle dates, a refusal reason, a primary flag and two sets of document entities.
 * It only stores values; no date order, status rule or link between an id and its text is checked.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.ApplicantVisaDocument;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ApplicantVisaModel {

	/**
	 * The three ids are Long wrappers that stay null until set; nothing here requires any of them.
	 */
	private Long personId;
	private Long auditId;
	private Long visaId;

	/**
	 * visaTypeId is paired with visaName and visaValue below; they are stored independently, so
	 * changing the id leaves the text fields as they were.
	 */
	private Long visaTypeId;

	private String visaName;

	private String visaValue;

	private Long countryOfIssueId;

	private String countryName;

	/**
	 * The dates are mutable java.util.Date objects stored and returned by reference, so calling
	 * setTime on a date obtained from a getter changes this model too.
	 */
	private Date dateOfentryAllowance;

	private Date visaExpiryDate;

	private Long visaStatusId;

	private String visaStatusType;

	private String visaStatusName;

	private String visaStatusValue;

	private Date visaAppliedDate;

	private Date visaIssuedDate;

	private Date visaCollectedDate;

	private Date visaCancellationDate;

	private String reasonVisaRefused;

	/**
	 * isPrimary is a Boolean with no default, so it is null until set and unboxing it in an if
	 * statement throws NullPointerException.
	 */
	private Boolean isPrimary;

	/**
	 * Both document sets start empty with initial capacity 0, so a fresh model returns a non-null
	 * empty set; the setters store whatever they get, including null, replacing that default.
	 */
	private Set<ApplicantVisaDocument> studentVisaDocument = new HashSet<>(0);

	private Set<ApplicantVisaDocumentUrl> studentVisaDocumentUrl = new HashSet<>(0);

	public Long getAuditId() {
		return auditId;
	}

	public void setAuditId(Long auditId) {
		this.auditId = auditId;
	}

	public Long getVisaTypeId() {
		return visaTypeId;
	}

	/**
	 * Returns the live set, so documents added through it become part of this model without
	 * calling the setter.
	 */
	public Set<ApplicantVisaDocument> getStudentVisaDocument() {
		return studentVisaDocument;
	}

	public void setStudentVisaDocument(Set<ApplicantVisaDocument> studentVisaDocument) {
		this.studentVisaDocument = studentVisaDocument;
	}

	public Set<ApplicantVisaDocumentUrl> getStudentVisaDocumentUrl() {
		return studentVisaDocumentUrl;
	}

	public void setStudentVisaDocumentUrl(Set<ApplicantVisaDocumentUrl> studentVisaDocumentUrl) {
		this.studentVisaDocumentUrl = studentVisaDocumentUrl;
	}

	public void setVisaTypeId(Long visaTypeId) {
		this.visaTypeId = visaTypeId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Long getVisaId() {
		return visaId;
	}

	public void setVisaId(Long visaId) {
		this.visaId = visaId;
	}

	public String getVisaName() {
		return visaName;
	}

	public void setVisaName(String visaName) {
		this.visaName = visaName;
	}

	public String getVisaValue() {
		return visaValue;
	}

	public void setVisaValue(String visaValue) {
		this.visaValue = visaValue;
	}

	public Long getCountryOfIssueId() {
		return countryOfIssueId;
	}

	public void setCountryOfIssueId(Long countryOfIssueId) {
		this.countryOfIssueId = countryOfIssueId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public Date getDateOfentryAllowance() {
		return dateOfentryAllowance;
	}

	public void setDateOfentryAllowance(Date dateOfentryAllowance) {
		this.dateOfentryAllowance = dateOfentryAllowance;
	}

	public Date getVisaExpiryDate() {
		return visaExpiryDate;
	}

	public void setVisaExpiryDate(Date visaExpiryDate) {
		this.visaExpiryDate = visaExpiryDate;
	}

	public Long getVisaStatusId() {
		return visaStatusId;
	}

	public void setVisaStatusId(Long visaStatusId) {
		this.visaStatusId = visaStatusId;
	}

	public String getVisaStatusType() {
		return visaStatusType;
	}

	public void setVisaStatusType(String visaStatusType) {
		this.visaStatusType = visaStatusType;
	}

	public String getVisaStatusName() {
		return visaStatusName;
	}

	public void setVisaStatusName(String visaStatusName) {
		this.visaStatusName = visaStatusName;
	}

	public String getVisaStatusValue() {
		return visaStatusValue;
	}

	public void setVisaStatusValue(String visaStatusValue) {
		this.visaStatusValue = visaStatusValue;
	}

	public Date getVisaAppliedDate() {
		return visaAppliedDate;
	}

	public void setVisaAppliedDate(Date visaAppliedDate) {
		this.visaAppliedDate = visaAppliedDate;
	}

	public Date getVisaIssuedDate() {
		return visaIssuedDate;
	}

	public void setVisaIssuedDate(Date visaIssuedDate) {
		this.visaIssuedDate = visaIssuedDate;
	}

	public Date getVisaCollectedDate() {
		return visaCollectedDate;
	}

	public void setVisaCollectedDate(Date visaCollectedDate) {
		this.visaCollectedDate = visaCollectedDate;
	}

	public Date getVisaCancellationDate() {
		return visaCancellationDate;
	}

	public void setVisaCancellationDate(Date visaCancellationDate) {
		this.visaCancellationDate = visaCancellationDate;
	}

	public String getReasonVisaRefused() {
		return reasonVisaRefused;
	}

	public void setReasonVisaRefused(String reasonVisaRefused) {
		this.reasonVisaRefused = reasonVisaRefused;
	}

	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

}
