/*
 * Holds one candidate entry of an election list for web-service transfer. Each field has a getter
 * and setter that only store or return it, so every value is null until a caller sets it and none
 * is checked or derived. It extends WSVersionableEntity, whose members are not shown here, and
 * adds election and list keys, readable names, candidate details and a VotingPool value.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VotingPool;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSElectionListCandidateModel extends WSVersionableEntity
{

    private String code;
    private String electionName;
    private String electionListName;
    /**
     * This is a String, not a Boolean, so whatever text the sender supplies passes through
     * unchanged and any yes/no reading must be parsed by the reader. The same holds for
     * isReferendumtwo.
     */
    private String isReferendumOne;
    private String missionStatament;
    private String candidateType;
    private String candidateName;
    private String candidateDeprt;
    private String imageUrl;
    /**
     * The numeric keys electionId and electionListId sit beside the readable electionName and
     * electionListName. Nothing here checks that each key and name pair refers to the same record,
     * so whoever fills the object must keep them in step.
     */
    private Long electionId;
    private Long electionListId;
    private String programName;
    /**
     * studentName and staffName are separate from candidateName. No code here chooses between them
     * or builds candidateName from either.
     */
    private String studentName;
    private String staffName;
    private VotingPool votingPool;
    /**
     * This is a String while maximumVoteInList is a Long. Comparing the two needs explicit
     * parsing, and Long.parseLong would throw NumberFormatException on non-numeric text.
     */
    private String candidateLimit;
    private String candidateEmail;
    /**
     * This is a boxed Long, so an unset value stays null, and unboxing it into a long would throw
     * NullPointerException.
     */
    private Long maximumVoteInList;
    private String isReferendumtwo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getElectionName() {
        return electionName;
    }

    public void setElectionName(String electionName) {
        this.electionName = electionName;
    }

    public String getElectionListName() {
        return electionListName;
    }

    public void setElectionListName(String electionListName) {
        this.electionListName = electionListName;
    }

    public String getIsReferendumOne() {
        return isReferendumOne;
    }

    public void setIsReferendumOne(String isReferendumOne) {
        this.isReferendumOne = isReferendumOne;
    }

    public String getMissionStatament() {
        return missionStatament;
    }

    public void setMissionStatament(String missionStatament) {
        this.missionStatament = missionStatament;
    }

    public String getCandidateType() {
        return candidateType;
    }

    public void setCandidateType(String candidateType) {
        this.candidateType = candidateType;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    public String getCandidateDeprt() {
        return candidateDeprt;
    }

    public void setCandidateDeprt(String candidateDeprt) {
        this.candidateDeprt = candidateDeprt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Long getElectionId() {
        return electionId;
    }

    public void setElectionId(Long electionId) {
        this.electionId = electionId;
    }

    public Long getElectionListId() {
        return electionListId;
    }

    public void setElectionListId(Long electionListId) {
        this.electionListId = electionListId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public VotingPool getVotingPool() {
        return votingPool;
    }

    public void setVotingPool(VotingPool votingPool) {
        this.votingPool = votingPool;
    }

    public String getCandidateLimit() {
        return candidateLimit;
    }

    public void setCandidateLimit(String candidateLimit) {
        this.candidateLimit = candidateLimit;
    }

    public String getCandidateEmail() {
        return candidateEmail;
    }

    public void setCandidateEmail(String candidateEmail) {
        this.candidateEmail = candidateEmail;
    }

    public Long getMaximumVoteInList() {
        return maximumVoteInList;
    }

    public void setMaximumVoteInList(Long maximumVoteInList) {
        this.maximumVoteInList = maximumVoteInList;
    }

    public String getIsReferendumtwo() {
        return isReferendumtwo;
    }

    public void setIsReferendumtwo(String isReferendumtwo) {
        this.isReferendumtwo = isReferendumtwo;
    }
}
