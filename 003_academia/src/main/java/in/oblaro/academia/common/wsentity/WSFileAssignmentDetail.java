package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * No field has a default, so every reference, both lists included, is null until its setter runs.
 * Readers must null-check.
 */
@XmlRootElement
public class WSFileAssignmentDetail extends WSBaseEntity {
    private WSNameValue fileHandoverBy;
    private WSNameValue assignedUser;
    private WSNameValue fileInfo;
    /**
     * Every Date setter carries DateDeserializer, so incoming JSON dates are all parsed the same
     * way. A new date field needs the same annotation on its setter to match. Getters carry none,
     * so only reading is affected.
     */
    private Date assignmentDate;
    private Date dueDate;
    private String remarks;
    private FileStatus fileStatus;
    private AcknowledgeStatus acknowledgement;
    private Date receivedDate;
    private String returnReason;
    private Date returnDate;
    /**
     * resubmissionDueDate is separate from dueDate, and nothing here keeps the two ordered or
     * consistent.
     */
    private Date resubmissionDueDate;
    /**
     * Both lists are stored and returned by reference, not copied, so a caller's later changes to
     * a list show up in this object.
     */
    private List<WSNameValue> fileHandoverByList;
    private List<WSNameValue> assignedUserList;
    /**
     * Stored on its own rather than derived from assignedUser. Setting one never updates the
     * other.
     */
    private String assignedUserName;

    public WSNameValue getFileHandoverBy() {
        return fileHandoverBy;
    }

    public WSNameValue getAssignedUser() {
        return assignedUser;
    }

    public void setFileHandoverBy(WSNameValue fileHandoverBy) {
        this.fileHandoverBy = fileHandoverBy;
    }

    public void setAssignedUser(WSNameValue assignedUser) {
        this.assignedUser = assignedUser;
    }

    /**
     * @return the fileInfo
     */
    public WSNameValue getFileInfo() {
        return fileInfo;
    }

    /**
     * @param fileInfo the fileInfo to set
     */
    public void setFileInfo(WSNameValue fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * @return the assignmentDate
     */
    public Date getAssignmentDate() {
        return assignmentDate;
    }

    /**
     * @param assignmentDate the assignmentDate to set
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setAssignmentDate(Date assignmentDate) {
        // Jackson calls this after DateDeserializer has already converted the JSON value.
        this.assignmentDate = assignmentDate;
    }

    /**
     * @return the dueDate
     */
    public Date getDueDate() {
        return dueDate;
    }

    /**
     * @param dueDate the dueDate to set
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * @return the remarks
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * @param remarks the remarks to set
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * @return the fileStatus
     */
    public FileStatus getFileStatus() {
        return fileStatus;
    }

    /**
     * @param fileStatus the fileStatus to set
     */
    public void setFileStatus(FileStatus fileStatus) {
        this.fileStatus = fileStatus;
    }

    /**
     * @return the acknowledgement
     */
    public AcknowledgeStatus getAcknowledgement() {
        return acknowledgement;
    }

    /**
     * @param acknowledgement the acknowledgement to set
     */
    public void setAcknowledgement(AcknowledgeStatus acknowledgement) {
        this.acknowledgement = acknowledgement;
    }

    /**
     * @return the receivedDate
     */
    public Date getReceivedDate() {
        return receivedDate;
    }

    /**
     * @param receivedDate the receivedDate to set
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    /**
     * @return the returnReason
     */
    public String getReturnReason() {
        return returnReason;
    }

    /**
     * @param returnReason the returnReason to set
     */
    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    /**
     * @return the returnDate
     */
    public Date getReturnDate() {
        return returnDate;
    }

    /**
     * @param returnDate the returnDate to set
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    /**
     * @return the resubmissionDueDate
     */
    public Date getResubmissionDueDate() {
        return resubmissionDueDate;
    }

    /**
     * @param resubmissionDueDate the resubmissionDueDate to set
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setResubmissionDueDate(Date resubmissionDueDate) {
        this.resubmissionDueDate = resubmissionDueDate;
    }

    /**
     * @return the fileHandoverByList
     */
    public List<WSNameValue> getFileHandoverByList() {
        return fileHandoverByList;
    }

    /**
     * @param fileHandoverByList the fileHandoverByList to set
     */
    public void setFileHandoverByList(List<WSNameValue> fileHandoverByList) {
        this.fileHandoverByList = fileHandoverByList;
    }

    /**
     * @return the assignedUserList
     */
    public List<WSNameValue> getAssignedUserList() {
        return assignedUserList;
    }

    /**
     * @param assignedUserList the assignedUserList to set
     */
    public void setAssignedUserList(List<WSNameValue> assignedUserList) {
        this.assignedUserList = assignedUserList;
    }

    public String getAssignedUserName() {
        return assignedUserName;
    }

    public void setAssignedUserName(String assignedUserName) {
        this.assignedUserName = assignedUserName;
    }
}
