/*
 * Represents one row of a student's document list in the web-service layer. It combines the
 * document's identity and type, its DocumentStatus and a second status reference, submission,
 * inspection, return and validity details, and counters for sending to DMS. Like
 * WSStudentDocumentDetail it stands alone without a base class, but it types both the submission
 * and return modes as DocumentMode and holds the student and document type as WSNameValue
 * references. All five date setters send JSON input through DateDeserializer, the other properties
 * use default binding, and the accessor names fix every wire key.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSStudentDocumentListModel {
	
	private Long id;
	private WSNameValue student;
	private String documentId;
	private String documentName;
	private Date submissionDate;
	private String path;
	/**
	 * The enum status and documentStatusCSM are separate fields set independently; nothing in this
	 * class derives one from the other.
	 */
	private DocumentStatus status;
	private Boolean isElectronic;
	private DocumentMode modeOfSubmission;
	/**
	 * These three flags default to false instead of null, so serializing a new instance emits
	 * false for them, while an explicit null from a setter still clears them.
	 */
	private Boolean isInspectionRequired = false;
	private Boolean isInspectionDone = false;
	private Date inspectionDate;
	private Boolean isReturnable = false;
	private Date returnedDate;
	/**
	 * Typed as DocumentMode here, while WSStudentDocumentDetail holds modeOfReturn as a String, so
	 * copying a value between the two beans needs a conversion.
	 */
	private DocumentMode modeOfReturn;
	private String returnedToName;
	private Date validTillDate;
	/**
	 * A single WSNameValue reference, whereas WSStudentDocumentDetail keeps the document type as a
	 * name string, an id and an entity object.
	 */
	private WSNameValue documentType;
	private Boolean isPreDefined;
	private String remark;
	private String programName;
	private String seatType;
	private WSNameValue documentStatusCSM;
	
	private Boolean sentToDMS;
	
	private Date sentToDMSDate;
	
	/**
	 * Boxed Long that is null until set, so code counting sends must handle null before adding
	 * one.
	 */
	private Long noOfTimesSentToDMS;
	
	private Boolean whetherRestrictUpdateDocument;
	
	private Boolean isRegistrationDoc;
	
	private Boolean isInvalidDocument;

	public WSNameValue getDocumentStatusCSM() {
		return documentStatusCSM;
	}

	public void setDocumentStatusCSM(WSNameValue documentStatusCSM) {
		this.documentStatusCSM = documentStatusCSM;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	/**
	 * Jackson uses DateDeserializer only when reading JSON into this property, and output from the
	 * unannotated getter uses the default Date form. The other four date setters below follow the
	 * same rule.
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

	public WSNameValue getDocumentType() {
		return documentType;
	}

	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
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

	public Boolean getSentToDMS() {
		return sentToDMS;
	}

	public void setSentToDMS(Boolean sentToDMS) {
		this.sentToDMS = sentToDMS;
	}

	public Date getSentToDMSDate() {
		return sentToDMSDate;
	}

	@JsonDeserialize(using=DateDeserializer.class)
	public void setSentToDMSDate(Date sentToDMSDate) {
		this.sentToDMSDate = sentToDMSDate;
	}

	public Long getNoOfTimesSentToDMS() {
		return noOfTimesSentToDMS;
	}

	public void setNoOfTimesSentToDMS(Long noOfTimesSentToDMS) {
		this.noOfTimesSentToDMS = noOfTimesSentToDMS;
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

	public Boolean getIsInvalidDocument() {
		return isInvalidDocument;
	}

	public void setIsInvalidDocument(Boolean isInvalidDocument) {
		this.isInvalidDocument = isInvalidDocument;
	}
	

	/**
	 * Boxed Boolean with no initializer, so unlike the three flags initialised to false above it
	 * stays null until set.
	 */
	private Boolean isFeePayerDocument;

	public Boolean getIsFeePayerDocument() {
		return isFeePayerDocument;
	}

	public void setIsFeePayerDocument(Boolean isFeePayerDocument) {
		this.isFeePayerDocument = isFeePayerDocument;
	}
}
