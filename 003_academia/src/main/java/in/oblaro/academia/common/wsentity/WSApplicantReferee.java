/*
 * Represents one referee request for an applicant as sent to and from the client: an encrypted
 * reference id, a print name, the applicant and program names, a submission deadline, the link
 * status and an expiry flag. It also holds order and seat-configuration data and the
 * selection-process documents tied to the request. The class only stores these values and computes
 * nothing itself.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.ReferenceLinkStatusEnum;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantReferee extends WSCustomDataVersionableEntity {

    /**
     * The id is held as the already encrypted string; no encryption or decryption happens in this
     * class.
     */
    private String encryptedReferenceId;
    private String printName;
    private String applicantName;
    private String programName;
    private Date   submissionDeadline;
    private ReferenceLinkStatusEnum referecneLinkStatus;
    /**
     * isDateExpire is a stored flag defaulting to FALSE. It is not computed from
     * submissionDeadline, so the two can disagree unless the caller sets both.
     */
    private Boolean isDateExpire = Boolean.FALSE;
    /**
     * referenceOrder has no default, and this class checks neither its range nor its uniqueness;
     * ordering among referees is left to callers.
     */
    private Integer referenceOrder;
    private Long programBatchSeatConfigurationId;

    /**
     * Starts null. The setter stores the caller's list itself, so later changes to that list show
     * through this object.
     */
    private List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocument;

    public String getEncryptedReferenceId() {
        return encryptedReferenceId;
    }

    public void setEncryptedReferenceId(String encryptedReferenceId) {
        this.encryptedReferenceId = encryptedReferenceId;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public Date getSubmissionDeadline() {
        return submissionDeadline;
    }

    public void setSubmissionDeadline(Date submissionDeadline) {
        this.submissionDeadline = submissionDeadline;
    }

    public ReferenceLinkStatusEnum getReferecneLinkStatus() {
        return referecneLinkStatus;
    }

    public void setReferecneLinkStatus(ReferenceLinkStatusEnum referecneLinkStatus) {
        this.referecneLinkStatus = referecneLinkStatus;
    }

    public Boolean getIsDateExpire() {
        return isDateExpire;
    }

    public void setIsDateExpire(Boolean isDateExpire) {
        this.isDateExpire = isDateExpire;
    }

    public Integer getReferenceOrder() {
        return referenceOrder;
    }

    public void setReferenceOrder(Integer referenceOrder) {
        this.referenceOrder = referenceOrder;
    }

    public Long getProgramBatchSeatConfigurationId() {
        return programBatchSeatConfigurationId;
    }

    public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
        this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
    }

    public List<WSProgramSelectionProcessDocument> getWsProgramSelectionProcessDocument() {
        return wsProgramSelectionProcessDocument;
    }

    public void setWsProgramSelectionProcessDocument(List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocument) {
        this.wsProgramSelectionProcessDocument = wsProgramSelectionProcessDocument;
    }
}
