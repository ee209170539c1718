/*
 * Carries one row of a document-group listing between the service layer and its clients: the
 * group's name, an active flag, the due, requested and completed dates, a status enum, the
 * audience enum and whether documents were requested. It is a plain bean, so each value is stored
 * and returned unchanged. No field is checked or derived from another.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement

public class WSDocumentGroupMasterGrid extends WSBaseEntity {

    private String groupName;
    /**
     * Boxed rather than primitive, so this and the other Boolean fields have three states: true,
     * false and null when never set.
     */
    private Boolean status;
    private Date dueOn;
    private Date requestedOn;
    private Date completedOn;
    private DocumentGroupMasterDocumentStatusEnum documentStatus;
    private BulkDocumentRequestForEnum applicableTo;
    /**
     * Because the getter is named getIsDocumentRequested, bean tools see the property as
     * "isDocumentRequested" and not "documentRequested".
     */
    private Boolean isDocumentRequested;

    public WSDocumentGroupMasterGrid() {

    }

    public String getGroupName() {
        return groupName;
    }

    public Date getDueOn() {
        return dueOn;
    }


    public Date getCompletedOn() {
        return completedOn;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setDueOn(Date dueOn) {
        this.dueOn = dueOn;
    }


    public Date getRequestedOn() {
        return requestedOn;
    }

    public void setRequestedOn(Date requestedOn) {
        this.requestedOn = requestedOn;
    }

    public void setCompletedOn(Date completedOn) {
        this.completedOn = completedOn;
    }

    public DocumentGroupMasterDocumentStatusEnum getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(DocumentGroupMasterDocumentStatusEnum documentStatus) {
        this.documentStatus = documentStatus;
    }

    public BulkDocumentRequestForEnum getApplicableTo() {
        return applicableTo;
    }

    public void setApplicableTo(BulkDocumentRequestForEnum applicableTo) {
        this.applicableTo = applicableTo;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getIsDocumentRequested() {
        return isDocumentRequested;
    }

    public void setIsDocumentRequested(Boolean isDocumentRequested) {
        this.isDocumentRequested = isDocumentRequested;
    }
}
