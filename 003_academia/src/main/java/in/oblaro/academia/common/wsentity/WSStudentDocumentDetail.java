/*
 * Describes one document submitted for a student in a flat shape. It holds identifiers, name,
 * path, status text, submission, inspection and return details, and the program and seat type.
 * Unlike its sibling beans it extends no base class, declares its own id, and has no custom
 * deserializer on any date setter, so every date is bound with default handling. It exposes the
 * document type three ways: a name string, a Long id and a DocumentType object from the server
 * entity package. Each of these is set separately and none is derived from another.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.server.entity.DocumentType;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentDocumentDetail {
	
	private Long id;
	
	/**
	 * documentId is a String while id and docId are Longs; all three are stored separately and
	 * nothing here derives one from another.
	 */
	private String documentId;

	private String documentName;

	private Date submissionDate;

	private String path;

	private String documentStatus;

	private Boolean isElectronic;

	private DocumentMode submissionMode;

	/**
	 * The inspection-required, inspection-done and returnable flags start as false rather than
	 * null, so a newly built instance reports no inspection and not returnable. A setter can still
	 * put null back.
	 */
	private Boolean isInspectionRequired = false;

	private Boolean isInspectionDone = false;

	private Date inspectionDate;

	private Boolean isReturnable = false;

	private Date returnedDate;

	/**
	 * Held as a free-form String, while submissionMode uses DocumentMode, so only the submission
	 * mode is limited to that type's values.
	 */
	private String modeOfReturn;

	private Boolean isPreDefined;

	private String remark;

	private String programName;

	private String seatType;

	private String documentType;

	/**
	 * Boxed Booleans without an initializer, such as this one and isRegistrationDoc, stay null
	 * until set, so callers that unbox them must check for null first.
	 */
	private Boolean whetherRestrictUpdateDocument;
	
	private Boolean isRegistrationDoc;
	
	private Long docId;
	
	private Long documentTypeId;
	
	/**
	 * Typed as the DocumentType class from the server entity package rather than a web-service
	 * type, so marshalling this bean pulls that class's exposed properties into the output.
	 */
	private DocumentType documentTypeObj;
	
	
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(String documentStatus) {
		this.documentStatus = documentStatus;
	}

	public Boolean getIsElectronic() {
		return isElectronic;
	}

	public void setIsElectronic(Boolean isElectronic) {
		this.isElectronic = isElectronic;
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

	public Boolean getIsReturnable() {
		return isReturnable;
	}

	public void setIsReturnable(Boolean isReturnable) {
		this.isReturnable = isReturnable;
	}

	public Date getReturnedDate() {
		return returnedDate;
	}

	public void setReturnedDate(Date returnedDate) {
		this.returnedDate = returnedDate;
	}

	public String getModeOfReturn() {
		return modeOfReturn;
	}

	public void setModeOfReturn(String modeOfReturn) {
		this.modeOfReturn = modeOfReturn;
	}

	public Boolean getIsPreDefined() {
		return isPreDefined;
	}

	public void setIsPreDefined(Boolean isPreDefined) {
		this.isPreDefined = isPreDefined;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public Boolean getWhetherRestrictUpdateDocument() {
		return whetherRestrictUpdateDocument;
	}

	public void setWhetherRestrictUpdateDocument(Boolean whetherRestrictUpdateDocument) {
		this.whetherRestrictUpdateDocument = whetherRestrictUpdateDocument;
	}

	public Boolean getIsRegistrationDoc() {
		return isRegistrationDoc;
	}

	public void setIsRegistrationDoc(Boolean isRegistrationDoc) {
		this.isRegistrationDoc = isRegistrationDoc;
	}

	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	public DocumentMode getSubmissionMode() {
		return submissionMode;
	}

	public void setSubmissionMode(DocumentMode submissionMode) {
		this.submissionMode = submissionMode;
	}

	public DocumentType getDocumentTypeObj() {
		return documentTypeObj;
	}

	public void setDocumentTypeObj(DocumentType documentTypeObj) {
		this.documentTypeObj = documentTypeObj;
	}

	public Long getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(Long documentTypeId) {
		this.documentTypeId = documentTypeId;
	}


}
