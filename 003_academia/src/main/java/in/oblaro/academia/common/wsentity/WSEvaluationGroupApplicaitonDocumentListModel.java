/*
 * Describes one document attached to an evaluation-group application as a flat data object for
 * JAXB and codehaus Jackson, with a getter/setter pair per field and no logic beyond storing
 * values. The submission, inspection, return and validity dates are read through DateDeserializer
 * on their setters, while writing them uses the unannotated getters. Three flags start as false
 * instead of null, so an incoming document that leaves them out still yields a definite value.
 * Every other field stays null until set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Unlike WSEvaluationGroup, this class extends no base class, so its id is declared locally.
 */
@XmlRootElement
public class WSEvaluationGroupApplicaitonDocumentListModel {
	 private Long id;
	 /**
	  * Related records are carried as WSNameValue references. The setters keep the given object,
	  * so later changes to it show through this model.
	  */
	 private WSNameValue admission;
	 private WSNameValue evaluationGroupDocument;
	 private Long documentId;
	 private String documentName;
	  private Date submissionDate;
	  private String path;

	  private WSNameValue createdBy;

	  private DocumentStatus status;

	  private Boolean isElectronic;

	  private WSNameValue responsibleUser;

	  private DocumentMode modeOfSubmission;

	  /**
	   * The false default applies only when the field is not set. An explicit setter call with
	   * null, including a JSON null, replaces it with null.
	   */
	  private Boolean isInspectionRequired = false;

	  private Boolean isInspectionDone = false;

	  private Date inspectionDate;

	  private WSNameValue inspectionDoneBy;

	  private Boolean isReturnable = false;

	  private Date returnedDate;

	  private WSNameValue returnedBy;

	  private DocumentMode modeOfReturn;

	  private String returnedToName;

	  private WSNameValue returnedToUser;

	  private Date validTillDate;
	  
	  /**
	   * Kept beside documentId as an independent string; nothing here converts between the two, so
	   * both must be set by the caller.
	   */
	  private String encDocumentId;

	public Date getSubmissionDate() {
		return submissionDate;
	}
	/**
	 * When Jackson reads this property it parses the value with DateDeserializer. The same
	 * annotation is on the inspection, returned and valid-till setters.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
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
	/**
	 * The JSON key is isElectronic, derived from this getter name. Unlike the inspection and
	 * return flags it has no default, so it stays null unless sent.
	 */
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
	@JsonDeserialize(using=DateDeserializer.class)
	public void setInspectionDate(Date inspectionDate) {
		this.inspectionDate = inspectionDate;
	}
	public WSNameValue getInspectionDoneBy() {
		return inspectionDoneBy;
	}
	public void setInspectionDoneBy(WSNameValue inspectionDoneBy) {
		this.inspectionDoneBy = inspectionDoneBy;
	}
	/**
	 * No check links isReturnable to the returned date, user or mode. Those can be set while this
	 * flag is false.
	 */
	public Boolean getIsReturnable() {
		return isReturnable;
	}
	public void setIsReturnable(Boolean isReturnable) {
		this.isReturnable = isReturnable;
	}
	public Date getReturnedDate() {
		return returnedDate;
	}
	@JsonDeserialize(using=DateDeserializer.class)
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
	@JsonDeserialize(using=DateDeserializer.class)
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
	public WSNameValue getAdmission() {
		return admission;
	}
	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}
	public WSNameValue getEvaluationGroupDocument() {
		return evaluationGroupDocument;
	}
	public void setEvaluationGroupDocument(WSNameValue evaluationGroupDocument) {
		this.evaluationGroupDocument = evaluationGroupDocument;
	}
	public String getEncDocumentId() {
		return encDocumentId;
	}
	public void setEncDocumentId(String encDocumentId) {
		this.encDocumentId = encDocumentId;
	}
	
}
