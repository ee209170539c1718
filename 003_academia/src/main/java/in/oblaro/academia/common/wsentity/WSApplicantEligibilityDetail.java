/*
 * Records an applicant's eligibility assessment: achievement type, programme averages, requirement
 * flags, school-leaving exam details, and the resulting status with a comment, for JSON or XML
 * exchange. Each field has only a getter and setter, so no average, flag or status is computed or
 * checked here. Whatever the caller sets is what is returned.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantEligibilityDetail extends WSBaseEntity {
    /**
     * A WSPerson, not the WSApplicantPerson used by WSApplicantEducationHistory.
     */
    private WSPerson person;

    private WSNameValue achievementType;

    /**
     * Free text kept apart from the coded achievementType. Nothing here requires it to be set or
     * clears it when the code changes.
     */
    private String achievementTypeOther;

    private WSNameValue progEndorsedStatus;

    private Boolean additionalReqMet;

    private WSNameValue heqsfLevel;

    /**
     * Float averages hold about seven significant digits, so 72.35 is kept as the nearest float
     * value, and sums of such values can pick up small rounding errors. Null means not given.
     */
    private Float thirdYProgAvg;

    private Float cognateSubAvg;

    private Float honoursProgAvg;

    /**
     * pgRequirementMet, pgMarks, additionalReqMet, rpl and achievedNSC are Boolean wrappers. Null
     * is distinct from false, and unboxing a null one throws a NullPointerException.
     */
    private Boolean pgRequirementMet;

    private Boolean pgMarks;

    private Float honoursProgMastersAvg;

    private Float mastersProgAvg;

    private Boolean rpl;

    /**
     * Numeric types do not keep leading zeros, so 0042 is held as 42. examMonth is not limited to
     * the range 1 to 12 here.
     */
    private Long examNumber;

    private Integer examMonth;

    private Integer examYear;

    private String province;

    /**
     * A String here, whereas WSApplicantEducationHistory holds examBoard as a WSNameValue, so
     * values cannot be copied between the two without conversion.
     */
    private String examBoard;

    private Long centreNumber;

    private String centreName;

    private String attendanceMode;

    /**
     * Both admission values are free text, and heAdmissionCombined is not built from
     * heAdmissionOriginal or any other field here.
     */
    private String heAdmissionOriginal;

    private String heAdmissionCombined;

    /**
     * Set independently of any subject list; nothing counts subjects to fill it.
     */
    private Integer numberOfSubject;

    private Boolean achievedNSC;

    /**
     * The outcome is stored as set, and no method derives it from the averages or flags above.
     */
    private WSNameValue eligibilityStatus;

    private String comment;

    public WSPerson getPerson() {
        return person;
    }

    public void setPerson(WSPerson person) {
        this.person = person;
    }

    public WSNameValue getAchievementType() {
        return achievementType;
    }

    public void setAchievementType(WSNameValue achievementType) {
        this.achievementType = achievementType;
    }

    public String getAchievementTypeOther() {
        return achievementTypeOther;
    }

    public void setAchievementTypeOther(String achievementTypeOther) {
        this.achievementTypeOther = achievementTypeOther;
    }

    public WSNameValue getProgEndorsedStatus() {
        return progEndorsedStatus;
    }

    public void setProgEndorsedStatus(WSNameValue progEndorsedStatus) {
        this.progEndorsedStatus = progEndorsedStatus;
    }

    public Boolean getAdditionalReqMet() {
        return additionalReqMet;
    }

    public void setAdditionalReqMet(Boolean additionalReqMet) {
        this.additionalReqMet = additionalReqMet;
    }

    public WSNameValue getHeqsfLevel() {
        return heqsfLevel;
    }

    public void setHeqsfLevel(WSNameValue heqsfLevel) {
        this.heqsfLevel = heqsfLevel;
    }

    public Float getThirdYProgAvg() {
        return thirdYProgAvg;
    }

    public void setThirdYProgAvg(Float thirdYProgAvg) {
        this.thirdYProgAvg = thirdYProgAvg;
    }

    public Float getCognateSubAvg() {
        return cognateSubAvg;
    }

    public void setCognateSubAvg(Float cognateSubAvg) {
        this.cognateSubAvg = cognateSubAvg;
    }

    public Float getHonoursProgAvg() {
        return honoursProgAvg;
    }

    public void setHonoursProgAvg(Float honoursProgAvg) {
        this.honoursProgAvg = honoursProgAvg;
    }

    public Boolean getPgRequirementMet() {
        return pgRequirementMet;
    }

    public void setPgRequirementMet(Boolean pgRequirementMet) {
        this.pgRequirementMet = pgRequirementMet;
    }

    public Boolean getPgMarks() {
        return pgMarks;
    }

    public void setPgMarks(Boolean pgMarks) {
        this.pgMarks = pgMarks;
    }

    public Float getMastersProgAvg() {
        return mastersProgAvg;
    }

    public void setMastersProgAvg(Float mastersProgAvg) {
        this.mastersProgAvg = mastersProgAvg;
    }

    public Boolean getRpl() {
        return rpl;
    }

    public void setRpl(Boolean rpl) {
        this.rpl = rpl;
    }

    public Long getExamNumber() {
        return examNumber;
    }

    public void setExamNumber(Long examNumber) {
        this.examNumber = examNumber;
    }

    public Integer getExamMonth() {
        return examMonth;
    }

    public void setExamMonth(Integer examMonth) {
        this.examMonth = examMonth;
    }

    public Integer getExamYear() {
        return examYear;
    }

    public void setExamYear(Integer examYear) {
        this.examYear = examYear;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getExamBoard() {
        return examBoard;
    }

    public void setExamBoard(String examBoard) {
        this.examBoard = examBoard;
    }

    public Long getCentreNumber() {
        return centreNumber;
    }

    public void setCentreNumber(Long centreNumber) {
        this.centreNumber = centreNumber;
    }

    public String getCentreName() {
        return centreName;
    }

    public void setCentreName(String centreName) {
        this.centreName = centreName;
    }

    public String getAttendanceMode() {
        return attendanceMode;
    }

    public void setAttendanceMode(String attendanceMode) {
        this.attendanceMode = attendanceMode;
    }

    public String getHeAdmissionOriginal() {
        return heAdmissionOriginal;
    }

    public void setHeAdmissionOriginal(String heAdmissionOriginal) {
        this.heAdmissionOriginal = heAdmissionOriginal;
    }

    public String getHeAdmissionCombined() {
        return heAdmissionCombined;
    }

    public void setHeAdmissionCombined(String heAdmissionCombined) {
        this.heAdmissionCombined = heAdmissionCombined;
    }

    public Integer getNumberOfSubject() {
        return numberOfSubject;
    }

    public void setNumberOfSubject(Integer numberOfSubject) {
        this.numberOfSubject = numberOfSubject;
    }

    public Boolean getAchievedNSC() {
        return achievedNSC;
    }

    public void setAchievedNSC(Boolean achievedNSC) {
        this.achievedNSC = achievedNSC;
    }

    public WSNameValue getEligibilityStatus() {
        return eligibilityStatus;
    }

    public void setEligibilityStatus(WSNameValue eligibilityStatus) {
        this.eligibilityStatus = eligibilityStatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Float getHonoursProgMastersAvg() {
        return honoursProgMastersAvg;
    }

    public void setHonoursProgMastersAvg(Float honoursProgMastersAvg) {
        this.honoursProgMastersAvg = honoursProgMastersAvg;
    }
}
