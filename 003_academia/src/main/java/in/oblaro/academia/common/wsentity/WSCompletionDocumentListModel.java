/*
 * Flat list-row view of a document handed in for a completion. It follows the document through
 * submission, optional inspection, optional return and a validity date. It extends nothing, so it
 * declares its own id. Each of the four Date setters reads JSON through DateDeserializer, and most
 * Boolean flags start false, so a fresh row reads as not needing inspection, not inspected, not
 * returnable and not submitted.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCompletionDocumentListModel {
	/**
	 * Declared here because the class has no superclass other than Object. documentId is a
	 * separate value held alongside it.
	 */
	private Long id;
	
	private WSNameValue completion;
	
	private Long documentId;
	
	private WSNameValue documentType;
	
	private String documentName;
	
	private Date submissionDate;
	
	private String path;
	
	/**
	 * createdBy and responsibleUser are independent WSNameValue references; neither is filled from
	 * the other.
	 */
	private WSNameValue createdBy;
	
	private DocumentStatus status;
	
	/**
	 * isElectronic has no initializer, so it stays null until set, unlike the other flags that
	 * start false.
	 */
	private Boolean isElectronic;
	
	private WSNameValue responsibleUser; 
	
	private DocumentMode modeOfSubmission;
	
	/**
	 * Initialized with primitive false, which autoboxes to Boolean.FALSE. A setter call can still
	 * replace it with null.
	 */
	private Boolean isInspectionRequired = false;
	
	private Boolean isInspectionDone = false;
	
	/**
	 * inspectionDate and inspectionDoneBy are stored independently of the two inspection flags.
	 * Setting one group does not change the other.
	 */
	private Date inspectionDate;
	
	private WSNameValue inspectionDoneBy;
	
	private Boolean isReturnable = false;
	
	private Date returnedDate;
	
	private WSNameValue returnedBy;
	
	private DocumentMode modeOfReturn;
	
	/**
	 * The receiver of a returned document can be recorded both as free text in returnedToName and
	 * as a WSNameValue in returnedToUser, and each is set separately.
	 */
	private String returnedToName;
	
	private WSNameValue returnedToUser;
	
	private Date validTillDate;
	
	/**
	 * Starts as Boolean.FALSE, the same starting value as the autoboxed flags above.
	 */
	private Boolean isSubmitted = Boolean.FALSE;

	public WSNameValue getCompletion() {
		return completion;
	}

	public void setCompletion(WSNameValue completion) {
		this.completion = completion;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	/**
	 * DateDeserializer is applied through the setter, so it affects JSON input only;
	 * getSubmissionDate output uses the mapper's default Date writing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public WSNameValue getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(WSNameValue createdBy) {
		this.createdBy = createdBy;
	}

	public DocumentStatus getStatus() {
		return status;
	}

	public void setStatus(DocumentStatus status) {
		this.status = status;
	}

	public Boolean getIsElectronic() {
		return isElectronic;
	}

	public void setIsElectronic(Boolean isElectronic) {
		this.isElectronic = isElectronic;
	}

	public WSNameValue getResponsibleUser() {
		return responsibleUser;
	}

	public void setResponsibleUser(WSNameValue responsibleUser) {
		this.responsibleUser = responsibleUser;
	}

	public DocumentMode getModeOfSubmission() {
		return modeOfSubmission;
	}

	public void setModeOfSubmission(DocumentMode modeOfSubmission) {
		this.modeOfSubmission = modeOfSubmission;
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

	/**
	 * Same input-only DateDeserializer rule as the submission date.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setInspectionDate(Date inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	public WSNameValue getInspectionDoneBy() {
		return inspectionDoneBy;
	}

	public void setInspectionDoneBy(WSNameValue inspectionDoneBy) {
		this.inspectionDoneBy = inspectionDoneBy;
	}

	public Boolean getIsReturnable() {
		return isReturnable;
	}

	public void setIsReturnable(Boolean isReturnable) {
		this.isReturnable = isReturnable;
	}

	public Date getReturnedDate() {
		return returnedDate;
	}

	/**
	 * Same input-only DateDeserializer rule, with returnedDate stored whether or not isReturnable
	 * is true.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setReturnedDate(Date returnedDate) {
		this.returnedDate = returnedDate;
	}

	public WSNameValue getReturnedBy() {
		return returnedBy;
	}

	public void setReturnedBy(WSNameValue returnedBy) {
		this.returnedBy = returnedBy;
	}

	public DocumentMode getModeOfReturn() {
		return modeOfReturn;
	}

	public void setModeOfReturn(DocumentMode modeOfReturn) {
		this.modeOfReturn = modeOfReturn;
	}

	public String getReturnedToName() {
		return returnedToName;
	}

	public void setReturnedToName(String returnedToName) {
		this.returnedToName = returnedToName;
	}

	public WSNameValue getReturnedToUser() {
		return returnedToUser;
	}

	public void setReturnedToUser(WSNameValue returnedToUser) {
		this.returnedToUser = returnedToUser;
	}

	public Date getValidTillDate() {
		return validTillDate;
	}

	/**
	 * The fourth annotated Date setter; validTillDate is stored as given and compared with nothing
	 * here.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTillDate(Date validTillDate) {
		this.validTillDate = validTillDate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public WSNameValue getDocumentType() {
		return documentType;
	}

	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}

	public Boolean getIsSubmitted() {
		return isSubmitted;
	}

	/**
	 * isSubmitted is separate from status, and setting one does not update the other.
	 */
	public void setIsSubmitted(Boolean isSubmitted) {
		this.isSubmitted = isSubmitted;
	}
	

}
