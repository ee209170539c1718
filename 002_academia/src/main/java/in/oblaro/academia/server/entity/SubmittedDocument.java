/*
 * Holds the record of a document a person hands in. It covers when and how the document was
 * submitted, whether it is physical and returnable, who returned it to whom and how, whether it
 * needed and got an inspection, its DocumentStatus and the last date it may be submitted. Getters
 * and setters store and return values without checks. Four links, person, returnedBy, returnedTo
 * and inspectedBy, carry many-to-one annotations with non-null join columns, and the remaining
 * properties carry no column annotations.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import java.util.Date;

import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

public class SubmittedDocument extends BaseEntity {

	private Person person;
	private String name;
	private Date submissionDate;
	private Boolean isPhysical;
	private Boolean isReturnable;
	private User returnedBy;
	private Date returnedDate;
	/**
	 * The field name starts with a capital letter, unlike its accessors, so the setter can assign
	 * it without this because the parameter name differs in case.
	 */
	private String ModeOfReturn;
	private Person returnedTo;
	private Boolean isInspectionRequired;
	private Boolean isInspectionDone;
	private Date inspectionDate;
	private User inspectedBy;
	private String modeOfSubmission;
	private String imageUrl;
	private DocumentStatus status;
	private Date lastDateOfSubmission;
	/**
	 * A plain string rather than an entity reference, so nothing here ties it to an existing
	 * employee record.
	 */
	private String responsibleEmployeeId;

	/**
	 * The join column personId is NOT NULL, so every document needs its person set. Many-to-one
	 * defaults to eager fetching, so loading a document also loads the person.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public Boolean getIsPhysical() {
		return isPhysical;
	}

	public void setIsPhysical(Boolean isPhysical) {
		this.isPhysical = isPhysical;
	}

	public Boolean getIsReturnable() {
		return isReturnable;
	}

	public void setIsReturnable(Boolean isReturnable) {
		this.isReturnable = isReturnable;
	}

	/**
	 * Like returnedTo and inspectedBy, this link is declared NOT NULL, so it needs a value
	 * whenever the row is written, whatever the return or inspection state.
	 */
	@ManyToOne
	@JoinColumn(name = "returnedBy", nullable = false)
	public User getReturnedBy() {
		return returnedBy;
	}

	public void setReturnedBy(User returnedBy) {
		this.returnedBy = returnedBy;
	}

	public Date getReturnedDate() {
		return returnedDate;
	}

	public void setReturnedDate(Date returnedDate) {
		this.returnedDate = returnedDate;
	}

	public String getModeOfReturn() {
		return ModeOfReturn;
	}

	public void setModeOfReturn(String modeOfReturn) {
		ModeOfReturn = modeOfReturn;
	}

	@ManyToOne
	@JoinColumn(name = "returnedTo", nullable = false)
	public Person getReturnedTo() {
		return returnedTo;
	}

	public void setReturnedTo(Person returnedTo) {
		this.returnedTo = returnedTo;
	}

	public Boolean getIsInspectionRequired() {
		return isInspectionRequired;
	}

	public void setIsInspectionRequired(Boolean isInspectionRequired) {
		this.isInspectionRequired = isInspectionRequired;
	}

	public Boolean getIsInspectionDone() {
		return isInspectionDone;
	}

	public void setIsInspectionDone(Boolean isInspectionDone) {
		this.isInspectionDone = isInspectionDone;
	}

	public Date getInspectionDate() {
		return inspectionDate;
	}

	public void setInspectionDate(Date inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	@ManyToOne
	@JoinColumn(name = "inspectedBy", nullable = false)
	public User getInspectedBy() {
		return inspectedBy;
	}

	public void setInspectedBy(User inspectedBy) {
		this.inspectedBy = inspectedBy;
	}

	public String getModeOfSubmission() {
		return modeOfSubmission;
	}

	public void setModeOfSubmission(String modeOfSubmission) {
		this.modeOfSubmission = modeOfSubmission;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public DocumentStatus getStatus() {
		return status;
	}

	public void setStatus(DocumentStatus status) {
		this.status = status;
	}

	public Date getLastDateOfSubmission() {
		return lastDateOfSubmission;
	}

	public void setLastDateOfSubmission(Date lastDateOfSubmission) {
		this.lastDateOfSubmission = lastDateOfSubmission;
	}

	public String getResponsibleEmployeeId() {
		return responsibleEmployeeId;
	}

	public void setResponsibleEmployeeId(String responsibleEmployeeId) {
		this.responsibleEmployeeId = responsibleEmployeeId;
	}

}
