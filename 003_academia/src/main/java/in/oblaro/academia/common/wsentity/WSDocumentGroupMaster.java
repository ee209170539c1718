/*
 * Defines a document group: its name, status, due date, applicability, upload rules and
 * description, together with its required-document and location entries. It extends the base
 * entity and is a JAXB root. Its accessors only store and return fields.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;

import java.util.Date;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDocumentGroupMaster extends WSBaseEntity {

    private String                                groupName;
    /**
     * Nullable Boolean, so status has three states: true, false and unset.
     */
    private Boolean                               status;
    /**
     * setDueOn carries no DateDeserializer annotation, so JSON input for it uses the mapper's
     * default Date handling.
     */
    private Date                                 dueOn;
    /**
     * Enum-typed, so input must name one of BulkDocumentRequestForEnum's constants.
     */
    private BulkDocumentRequestForEnum            applicableTo;
    /**
     * allowUploadAfterDueDate and isMultipleTimeUpload are nullable flags; nothing here checks
     * them against dueOn or the current date.
     */
    private Boolean                               allowUploadAfterDueDate;
    private String                                description;
    private Boolean                               isMultipleTimeUpload;
    private Boolean                               isDocumentRequested;
    /**
     * Both collections are Sets that start as null. Membership and duplicates follow the equals
     * and hashCode of the element types, and the setters store the given Set by reference.
     */
    private Set<WSDocumentGroupMasterRequired>     documentGroupMasterRequireds;
    private Set<WSDocumentGroupMasterLocation>     documentGroupMasterLocations;

    public String getGroupName() {
        return groupName;
    }

    public Boolean getStatus() {
        return status;
    }

    public Date getDueOn() {
        return dueOn;
    }

    public BulkDocumentRequestForEnum getApplicableTo() {
        return applicableTo;
    }

    public Boolean getAllowUploadAfterDueDate() {
        return allowUploadAfterDueDate;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getIsMultipleTimeUpload() {
        return isMultipleTimeUpload;
    }

    public Boolean getIsDocumentRequested() {
        return isDocumentRequested;
    }

    public Set<WSDocumentGroupMasterLocation> getDocumentGroupMasterLocations() {
        return documentGroupMasterLocations;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setDueOn(Date dueOn) {
        this.dueOn = dueOn;
    }

    public void setApplicableTo(BulkDocumentRequestForEnum applicableTo) {
        this.applicableTo = applicableTo;
    }

    public Set<WSDocumentGroupMasterRequired> getDocumentGroupMasterRequireds() {
        return documentGroupMasterRequireds;
    }

    public void setDocumentGroupMasterRequireds(Set<WSDocumentGroupMasterRequired> documentGroupMasterRequireds) {
        this.documentGroupMasterRequireds = documentGroupMasterRequireds;
    }

    public void setAllowUploadAfterDueDate(Boolean allowUploadAfterDueDate) {
        this.allowUploadAfterDueDate = allowUploadAfterDueDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsMultipleTimeUpload(Boolean isMultipleTimeUpload) {
        this.isMultipleTimeUpload = isMultipleTimeUpload;
    }

    public void setIsDocumentRequested(Boolean isDocumentRequested) {
        this.isDocumentRequested = isDocumentRequested;
    }

    public void setDocumentGroupMasterLocations(Set<WSDocumentGroupMasterLocation> documentGroupMasterLocations) {
        this.documentGroupMasterLocations = documentGroupMasterLocations;
    }

}
