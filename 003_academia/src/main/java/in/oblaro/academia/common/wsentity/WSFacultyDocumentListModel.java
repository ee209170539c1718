/*
 * Carries one faculty document record (submission, inspection, return and validity details) as a
 * plain bean with no logic beyond getters and setters. @XmlRootElement lets JAXB marshal it as a
 * root element, and Jackson 1.x fills it through the setters. Only the four Date setters for
 * submission, inspection, return and validity are annotated, so only those JSON values pass
 * through DateDeserializer. No method checks fields against each other, so isInspectionDone can be
 * true while inspectionDate is still null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFacultyDocumentListModel {

	/**
	 * Database-style numeric key, separate from the String documentId below; both stay null until
	 * a setter runs.
	 */
	private Long id;
	/**
	 * Held as a WSNameValue reference, not as a raw key like the Long ids used elsewhere in this
	 * package.
	 */
	private WSNameValue faculty;
	private String documentId;
	private String documentName;
	private Date submissionDate;
	private String path;
	/**
	 * Status appears twice: as the DocumentStatus enum here and as the WSNameValue
	 * documentStatusCSM at the end. No code keeps the two in step.
	 */
	private DocumentStatus status;
    /**
     * Unlike the three flags below it, this Boolean has no default and is null until set, so
     * callers that unbox it must handle null.
     */
    private Boolean isElectronic;
    private DocumentMode modeOfSubmission;
    /**
     * These three flags start at false, but their setters accept null, which replaces the default.
     */
    private Boolean isInspectionRequired = false;
    private Boolean isInspectionDone = false;
    private Date inspectionDate;
    private Boolean isReturnable = false;
    private Date returnedDate;
    /**
     * Uses the same DocumentMode enum as modeOfSubmission, so one value set describes both
     * directions.
     */
    private DocumentMode modeOfReturn;
	private String returnedToName;
	private Date validTillDate;
	private WSNameValue documentType;
	private String remark;
	/**
	 * No default, so it is null unless set, just like isElectronic.
	 */
	private Boolean isPreDefined;
	private WSNameValue documentStatusCSM;

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
	public Boolean getIsPreDefined() { return isPreDefined; }
	public void setIsPreDefined(Boolean isPreDefined) { this.isPreDefined = isPreDefined; }

	public WSNameValue getFaculty() {
		return faculty;
	}

	public void setFaculty(WSNameValue faculty) {
		this.faculty = faculty;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	/**
	 * Jackson 1.x reads this property through DateDeserializer instead of its default Date
	 * handling. The getter has no matching serializer annotation.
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

	/**
	 * The same deserializer applies here and on the returned and valid-till setters, so all four
	 * Date inputs take one format.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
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

	@JsonDeserialize(using = DateDeserializer.class)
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

	public WSNameValue getDocumentStatusCSM() {
		return documentStatusCSM;
	}

	public void setDocumentStatusCSM(WSNameValue documentStatusCSM) {
		this.documentStatusCSM = documentStatusCSM;
	}
}
