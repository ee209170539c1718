/*
 * Adds tracking of a document's handling to WSDocument: how and by whom it was submitted, whether
 * and when it was inspected, whether it is to be returned and to whom, how long it is valid, plus
 * notes and flags. The class is a JAXB root element, and its three date setters carry a Jackson
 * 1.x annotation so JSON dates are read through DateDeserializer. The accessors only store and
 * return values, and the flags are not tied to each other: isInspectionDone can be true while
 * inspectionDate is null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSExtendedDocument extends WSDocument {

	/**
	 * isElectronic has no default and may read null, unlike several flags below.
	 */
	private Boolean isElectronic;
	private WSNameValue responsibleUser;
	private DocumentMode modeOfSubmission;
	/**
	 * isInspectionRequired, isInspectionDone, isReturnable, whetherDeleted and visibleNoteOnPortal
	 * start false, so an object built without them reads false rather than null. A setter can
	 * still put null back.
	 */
	private Boolean isInspectionRequired = false;
	private Boolean isInspectionDone = false;
	private Date inspectionDate;
	private WSNameValue inspectionDoneBy;
	private Boolean isReturnable = false;
	private Date returnedDate;
	private WSNameValue returnedBy;
	private DocumentMode modeOfReturn;
	/**
	 * The return recipient can be held twice, as free text in returnedToName and as a user
	 * reference in returnedToUser. Neither is filled from the other.
	 */
	private String returnedToName;
	private WSNameValue returnedToUser;
	private Date validTillDate;
	private String remark;
	private Boolean whetherDeleted = false;
	/**
	 * isFollowupDocument and isExecutionDocument start null, unlike the false-defaulted flags.
	 */
	private Boolean isFollowupDocument;
	private Boolean isExecutionDocument;
	private String documentNote;
	private Boolean visibleNoteOnPortal = false;
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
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
	 * Jackson uses DateDeserializer when it reads inspectionDate from JSON through this setter.
	 * Direct calls from Java code bypass it.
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
	 * Same DateDeserializer hook as inspectionDate, for returnedDate.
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
	public Date getValidTillDate() {
		return validTillDate;
	}
	/**
	 * Same DateDeserializer hook, for validTillDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTillDate(Date validTillDate) {
		this.validTillDate = validTillDate;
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
	
	
	/**
	 * isPreDefined is declared among the methods rather than with the other fields, which changes
	 * nothing at runtime. It starts null.
	 */
	private Boolean isPreDefined;

	public Boolean getIsPreDefined() {
		return isPreDefined;
	}
	public void setIsPreDefined(Boolean isPreDefined) {
		this.isPreDefined = isPreDefined;
	}
	
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	public Boolean getIsFollowupDocument() {
		return isFollowupDocument;
	}
	public void setIsFollowupDocument(Boolean isFollowupDocument) {
		this.isFollowupDocument = isFollowupDocument;
	}
	public Boolean getIsExecutionDocument() {
		return isExecutionDocument;
	}
	public void setIsExecutionDocument(Boolean isExecutionDocument) {
		this.isExecutionDocument = isExecutionDocument;
	}
	public String getDocumentNote() {
		return documentNote;
	}
	public void setDocumentNote(String documentNote) {
		this.documentNote = documentNote;
	}
	public Boolean getVisibleNoteOnPortal() {
		return visibleNoteOnPortal;
	}
	public void setVisibleNoteOnPortal(Boolean visibleNoteOnPortal) {
		this.visibleNoteOnPortal = visibleNoteOnPortal;
	}
}
