package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DocumentMode;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Joined subclass of Document. A row here shares its key with the parent document row through
 * documentId, so one entity spans both tables. Envers records revisions in
 * extended_documents_history.
 */
@Audited
@AuditTable(value = "extended_documents_history")
@Entity
@Table(name = "extended_documents")
@PrimaryKeyJoinColumn(name = "documentId")
public class ExtendedDocument extends Document {

    /**
     * Only the flags set to Boolean.FALSE below have a default on a new instance; isElectronic,
     * isPreDefined and visibleNoteOnPortal start as null.
     */
    private Boolean isElectronic;
    private User responsibleUser;
    private DocumentMode modeOfSubmission;
    private Boolean isInspectionRequired = Boolean.FALSE;
    private Boolean isInspectionDone = Boolean.FALSE;
    private Date inspectionDate;
    private User inspectionDoneBy;
    private Boolean isReturnable = Boolean.FALSE;
    private Date returnedDate;
    private User returnedBy;
    private DocumentMode modeOfReturn;
    private String returnedToName;
    private User returnedToUser;
    private Date validTillDate;
    private String remark;
    private Boolean isPreDefined;
    private Boolean whetherDeleted = Boolean.FALSE;
    private String documentNote;
    private Boolean visibleNoteOnPortal;
    private Boolean isFeePayerDocument = Boolean.FALSE;
    
    /**
     * @return the visibleNoteOnPortal
     */
    public Boolean getVisibleNoteOnPortal() {
    	// Has no @Column, so it maps under the default column name for the property;
    	// isFeePayerDocument is mapped the same way.
    	return visibleNoteOnPortal;
    }
    
    /**
     * @param visibleNoteOnPortal the visibleNoteOnPortal to set
     */
    public void setVisibleNoteOnPortal(Boolean visibleNoteOnPortal) {
    	this.visibleNoteOnPortal = visibleNoteOnPortal;
    }
    
    /**
     * @return the documentNote
     */
    @Column(name = "documentNote")
    public String getDocumentNote() {
    	return documentNote;
    }
    
    /**
     * @param documentNote the documentNote to set
     */
    public void setDocumentNote(String documentNote) {
    	this.documentNote = documentNote;
    }
    
    /**
     * @return the remark
     */
    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return the isPreDefined
     */
    @Column(name = "isPreDefined")
    public Boolean getIsPreDefined() {
        // A null value reads as true, and the getter stores that true in the field, so after the
        // first read the entity no longer holds null.
        if (isPreDefined == null) {
            isPreDefined = true;
        }
        return isPreDefined;
    }

    /**
     * @param isPreDefined the isPreDefined to set
     */
    public void setIsPreDefined(Boolean isPreDefined) {
        this.isPreDefined = isPreDefined;
    }

    /**
     * @return the isElectronic
     */
    @Column(name = "whetherElectronic")
    public Boolean getIsElectronic() {
        // Maps to the column whetherElectronic, not isElectronic; the inspection and returnable
        // flags likewise use whether-prefixed column names.
        return isElectronic;
    }

    /**
     * @param isElectronic the isElectronic to set
     */
    public void setIsElectronic(Boolean isElectronic) {
        this.isElectronic = isElectronic;
    }

    /**
     * @return the responsibleUser
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "responsibleUserId")
    public User getResponsibleUser() {
        // Loaded lazily, so the User is fetched on first access and needs an open session;
        // inspectionDoneBy, returnedBy and returnedToUser work the same way.
        return responsibleUser;
    }

    /**
     * @param responsibleUser the responsibleUser to set
     */
    public void setResponsibleUser(User responsibleUser) {
        this.responsibleUser = responsibleUser;
    }

    /**
     * @return the modeOfSubmission
     */
    @Enumerated(value = EnumType.STRING)
    public DocumentMode getModeOfSubmission() {
        // Stored as the enum constant's name, so renaming a DocumentMode constant stops existing
        // rows from loading; modeOfReturn is stored the same way.
        return modeOfSubmission;
    }

    /**
     * @param modeOfSubmission the modeOfSubmission to set
     */
    public void setModeOfSubmission(DocumentMode modeOfSubmission) {
        this.modeOfSubmission = modeOfSubmission;
    }

    /**
     * @return the isInspectionRequired
     */
    @Column(name = "whetherInspectionRequired")
    public Boolean getIsInspectionRequired() {
        return isInspectionRequired;
    }

    /**
     * @param isInspectionRequired the isInspectionRequired to set
     */
    public void setIsInspectionRequired(Boolean isInspectionRequired) {
        this.isInspectionRequired = isInspectionRequired;
    }

    /**
     * @return the isInspectionDone
     */
    @Column(name = "whetherInspectionDone")
    public Boolean getIsInspectionDone() {
        return isInspectionDone;
    }

    /**
     * @param isInspectionDone the isInspectionDone to set
     */
    public void setIsInspectionDone(Boolean isInspectionDone) {
        this.isInspectionDone = isInspectionDone;
    }

    /**
     * @return the inspectionDate
     */
    @Temporal(TemporalType.DATE)
    public Date getInspectionDate() {
        // Stored as a date only, so any time of day set here is dropped on save.
        return inspectionDate;
    }

    /**
     * @param inspectionDate the inspectionDate to set
     */
    public void setInspectionDate(Date inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    /**
     * @return the inspectionDoneBy
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "inspectionDoneBy")
    public User getInspectionDoneBy() {
        return inspectionDoneBy;
    }

    /**
     * @param inspectionDoneBy the inspectionDoneBy to set
     */
    public void setInspectionDoneBy(User inspectionDoneBy) {
        this.inspectionDoneBy = inspectionDoneBy;
    }

    /**
     * @return the isReturnable
     */
    @Column(name = "whetherReturnable")
    public Boolean getIsReturnable() {
        return isReturnable;
    }

    /**
     * @param isReturnable the isReturnable to set
     */
    public void setIsReturnable(Boolean isReturnable) {
        this.isReturnable = isReturnable;
    }

    /**
     * @return the returnedDate
     */
    public Date getReturnedDate() {
        return returnedDate;
    }

    /**
     * @param returnedDate the returnedDate to set
     */
    public void setReturnedDate(Date returnedDate) {
        this.returnedDate = returnedDate;
    }

    /**
     * @return the returnedBy
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "returnedBy")
    public User getReturnedBy() {
        return returnedBy;
    }

    /**
     * @param returnedBy the returnedBy to set
     */
    public void setReturnedBy(User returnedBy) {
        this.returnedBy = returnedBy;
    }

    /**
     * @return the modeOfReturn
     */
    @Enumerated(value = EnumType.STRING)
    public DocumentMode getModeOfReturn() {
        return modeOfReturn;
    }

    /**
     * @param modeOfReturn the modeOfReturn to set
     */
    public void setModeOfReturn(DocumentMode modeOfReturn) {
        this.modeOfReturn = modeOfReturn;
    }

    /**
     * @return the validTillDate
     */
    public Date getValidTillDate() {
        return validTillDate;
    }

    /**
     * @param validTillDate the validTillDate to set
     */
    public void setValidTillDate(Date validTillDate) {
        this.validTillDate = validTillDate;
    }

    /**
     * @return the returnedToName
     */
    public String getReturnedToName() {
        return returnedToName;
    }

    /**
     * @param returnedToName the returnedToName to set
     */
    public void setReturnedToName(String returnedToName) {
        this.returnedToName = returnedToName;
    }

    /**
     * @return the returnedToUser
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "returnedToUserId")
    public User getReturnedToUser() {
        return returnedToUser;
    }

    /**
     * @param returnedToUser the returnedToUser to set
     */
    public void setReturnedToUser(User returnedToUser) {
        this.returnedToUser = returnedToUser;
    }

    /**
     * @return the whetherDeleted
     */
    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
        // Starts as false rather than null on a new instance.
        return whetherDeleted;
    }

    /**
     * @param whetherDeleted the whetherDeleted to set
     */
    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }
    
    public Boolean getIsFeePayerDocument() {
		return isFeePayerDocument;
	}
    
    public void setIsFeePayerDocument(Boolean isFeePayerDocument) {
		this.isFeePayerDocument = isFeePayerDocument;
	}
}
