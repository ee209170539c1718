/*
 * Flattens a voter-pool entry into one grid row for web-service transfer. It holds ids, display
 * strings for the student, program, batch and seat, a weightage, four admin capture Date values
 * and the voting action. Unlike WSElectionVoterPool, which nests reference objects, every value
 * here is a plain id, string, number, date or enum. No method computes or checks anything.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VotingActionEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSElectionVoterPoolGrid extends WSBaseEntity {

    /**
     * electionVoterPoolId, electionId and personId are boxed Longs that stay null until set. No
     * code here ties them to each other or to admissionCode and studentCode.
     */
    private Long electionVoterPoolId;

    private Long electionId;
    private String admissionCode;

    private String studentCode;

    private String studentName;

    private String programName;

    private String batchName;

    private String seatName;

    /**
     * This is a boxed Integer, so null means not supplied and is distinct from 0.
     */
    private Integer weightage;

    /**
     * Start and end are each split into a date field and a time field, and all four are
     * java.util.Date, so each value carries both a date and a time of day. Which part matters is
     * left to the code that fills and reads the row. Nothing here checks that start precedes end.
     */
    private Date adminCaptureStartDate;

    private Date adminCaptureEndDate;

    private Date adminCaptureStartTime;

    private Date adminCaptureEndTime;

    private VotingActionEnum votingAction;

    private Long personId;

    public Long getElectionVoterPoolId() {
        return electionVoterPoolId;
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

    public String getSeatName() {
        return seatName;
    }

    public void setElectionVoterPoolId(Long electionVoterPoolId) {
        this.electionVoterPoolId = electionVoterPoolId;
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

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public Long getElectionId() {
        return electionId;
    }

    public void setElectionId(Long electionId) {
        this.electionId = electionId;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public Integer getWeightage() {
        return weightage;
    }

    public void setWeightage(Integer weightage) {
        this.weightage = weightage;
    }

    public Date getAdminCaptureStartDate() {
        return adminCaptureStartDate;
    }

    public Date getAdminCaptureEndDate() {
        return adminCaptureEndDate;
    }

    public Date getAdminCaptureStartTime() {
        return adminCaptureStartTime;
    }

    public Date getAdminCaptureEndTime() {
        return adminCaptureEndTime;
    }

    public VotingActionEnum getVotingAction() {
        return votingAction;
    }

    public void setAdminCaptureStartDate(Date adminCaptureStartDate) {
        this.adminCaptureStartDate = adminCaptureStartDate;
    }

    public void setAdminCaptureEndDate(Date adminCaptureEndDate) {
        this.adminCaptureEndDate = adminCaptureEndDate;
    }

    public void setAdminCaptureStartTime(Date adminCaptureStartTime) {
        this.adminCaptureStartTime = adminCaptureStartTime;
    }

    public void setAdminCaptureEndTime(Date adminCaptureEndTime) {
        this.adminCaptureEndTime = adminCaptureEndTime;
    }

    public void setVotingAction(VotingActionEnum votingAction) {
        this.votingAction = votingAction;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }
}
