/*
 * Flat summary of a fee plan tied to one applicant. Academy, location, program, batch and seat
 * type are kept as display strings, alongside the plan's name and id, sequencing data, a fee-head
 * count, and the applicant and rule ids. It has no superclass and no WSNameValue pairs, only
 * Strings and Long ids moved through getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantFeePlanDetails {

    private String academyName;
    private String locationName;
    private String programName;
    private String batchName;
    private String seatType;
    private String feePlanName;
    private Long feePlanId;
    /**
     * Held as a String, so if compared as text "10" sorts before "9".
     */
    private String sequence;
    private String sequenceRuleDesc;
    /**
     * Starts at 0 rather than null, so a freshly built instance reports zero fee heads.
     * setNoOfFeeHeads(null) still makes the getter return null.
     */
    private Long noOfFeeHeads = 0L;
    /**
     * applicantId, feePlanId and feePlanRuleId are wrapper Longs, and null means not set.
     * Comparing two of them with == compares references rather than values, so equals is needed.
     */
    private Long applicantId;
    private Long feePlanRuleId;

    public Long getFeePlanRuleId() {
        return feePlanRuleId;
    }

    public void setFeePlanRuleId(Long feePlanRuleId) {
        this.feePlanRuleId = feePlanRuleId;
    }

    public String getAcademyName() {
        return academyName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    public Long getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getSequenceRuleDesc() {
        return sequenceRuleDesc;
    }

    public void setSequenceRuleDesc(String sequenceRuleDesc) {
        this.sequenceRuleDesc = sequenceRuleDesc;
    }

    public Long getNoOfFeeHeads() {
        return noOfFeeHeads;
    }

    public void setNoOfFeeHeads(Long noOfFeeHeads) {
        this.noOfFeeHeads = noOfFeeHeads;
    }

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
    }
}
