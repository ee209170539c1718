/*
 * Plain bean that carries one group homework assignment document's details, such as submission
 * state, dates, group-leader flag and linked ids, on top of the base document list fields, with a
 * getter and setter for each field.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSBaseDocumentListModel;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

public class  WSGroupHomeWorkAssignemtDocument extends  WSBaseDocumentListModel{

	/**
	 * Name-value pair kept whole; this class neither reads nor checks its parts.
	 */
	private WSNameValue wsGroupHomeworkAssignmentDocument;
	private String docType;
	private String submissionStatus;
	/**
	 * Both dates are stored and returned as the same Date objects, so a caller that changes a
	 * returned date changes this bean too.
	 */
	private Date submissionDate;
	private Date resubmissionDate;
	/**
	 * A Boolean wrapper, so it can be null as well as true or false; unboxing a null value throws.
	 */
	private Boolean whetherGroupleader;
	private Long admissionId;
	private Long groupHomeworkAssignmentId;
	private String randomNumber;
	private String documentId;
	public WSNameValue getWsGroupHomeworkAssignmentDocument() {
		return wsGroupHomeworkAssignmentDocument;
	}
	public void setWsGroupHomeworkAssignmentDocument(WSNameValue wsGroupHomeworkAssignmentDocument) {
		this.wsGroupHomeworkAssignmentDocument = wsGroupHomeworkAssignmentDocument;
	}
	public String getDocType() {
		return docType;
	}
	public void setDocType(String docType) {
		this.docType = docType;
	}
	public Date getSubmissionDate() {
		return submissionDate;
	}
	public Date getResubmissionDate() {
		return resubmissionDate;
	}
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
	public void setResubmissionDate(Date resubmissionDate) {
		this.resubmissionDate = resubmissionDate;
	}
	public String getSubmissionStatus() {
		return submissionStatus;
	}
	public void setSubmissionStatus(String submissionStatus) {
		this.submissionStatus = submissionStatus;
	}

	public Boolean getWhetherGroupleader() {
		return whetherGroupleader;
	}

	public void setWhetherGroupleader(Boolean whetherGroupleader) {
		this.whetherGroupleader = whetherGroupleader;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getGroupHomeworkAssignmentId() {
		return groupHomeworkAssignmentId;
	}

	public void setGroupHomeworkAssignmentId(Long groupHomeworkAssignmentId) {
		this.groupHomeworkAssignmentId = groupHomeworkAssignmentId;
	}
	public String getRandomNumber() {
		return randomNumber;
	}
	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}
	public String getDocumentId() {
		return documentId;
	}
	/**
	 * Overrides the base setter, so the id goes into this class's own field, which getDocumentId
	 * returns.
	 */
	@Override
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}




}
