/*
 * Carries one student's document-group request for a dashlet. It holds the group and person ids,
 * the student's codes and name, program, batch and section labels, when the request was made and
 * completed, and its status as an enum. @XmlRootElement lets JAXB marshal it as a top-level
 * element. Getters are grouped before setters, and each one reads or writes its field directly
 * with no checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <h1>Student Document Group Master</h1>
 * <p>
 * For student dashlet to be displayed</P>
 */
@XmlRootElement
public class WSStudentDGM extends WSBaseEntity {

    private Long documentGroupMasterId;
    private Long personId;
    private String admissionCode;
    private String studentCode;
    private String studentName;
    private String programName;
    private String batchName;
    private String section;
    /**
     * As far as this class is concerned, requestedOn and completedOn are unrelated. Nothing checks
     * that completion follows the request, or that documentStatus agrees with whether completedOn
     * is set.
     */
    private Date requestedOn;
    private Date completedOn;
    /**
     * Null until set, so code that switches on the status must check for null first.
     */
    private DocumentGroupMasterDocumentStatusEnum documentStatus;

    public Long getDocumentGroupMasterId() {
        return documentGroupMasterId;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getProgramName() {
        return programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getSection() {
        return section;
    }

    /**
     * Returns the stored Date itself, so mutating the result changes this record's request time.
     */
    public Date getRequestedOn() {
        return requestedOn;
    }

    public Date getCompletedOn() {
        return completedOn;
    }

    public DocumentGroupMasterDocumentStatusEnum getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentGroupMasterId(Long documentGroupMasterId) {
        this.documentGroupMasterId = documentGroupMasterId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setRequestedOn(Date requestedOn) {
        this.requestedOn = requestedOn;
    }

    public void setCompletedOn(Date completedOn) {
        this.completedOn = completedOn;
    }

    public void setDocumentStatus(DocumentGroupMasterDocumentStatusEnum documentStatus) {
        this.documentStatus = documentStatus;
    }

}
