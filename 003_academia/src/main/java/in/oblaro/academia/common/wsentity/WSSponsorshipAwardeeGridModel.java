/*
 * Flattens sponsorship award data into one grid row: program, fee plan, fee head, sponsor, totals
 * and percentage. Unlike its sibling classes, it has no @XmlRootElement, and it stores the amount
 * type and fee plan id as plain strings. Values are only stored and returned, and none is derived
 * from another.
 */
package in.oblaro.academia.common.wsentity;

public class WSSponsorshipAwardeeGridModel extends WSBaseEntity {
    private String programName;
    private String feeHeadName;
    private Float totalFeeHeadAmount;
    private Float totalSponsoredAmount;
    /**
     * Nothing computes this from totalSponsoredAmount and totalFeeHeadAmount, so it can disagree
     * with them unless the caller keeps them in step.
     */
    private Float percentageSponsored;
    /**
     * This is a String rather than the AmountType enum used elsewhere, so any text is accepted and
     * no enum constant is checked.
     */
    private String amountType;

    public Long getFeePlanTypeId() {
        return feePlanTypeId;
    }

    public void setFeePlanTypeId(Long feePlanTypeId) {
        this.feePlanTypeId = feePlanTypeId;
    }

    /**
     * feePlanTypeId is a Long while feePlanId below is a String, so the two ids need different
     * handling.
     */
    private Long feePlanTypeId;

    public String getFeePlanId() {
        return feePlanId;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanId(String feePlanId) {
        this.feePlanId = feePlanId;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    /**
     * feePlanId is a String here but a Long in WSSponsorshipAwardedItem and
     * WSSponsorshipAwardeeItem, so copying between them needs an explicit conversion.
     */
    private String feePlanId;
    private String feePlanName;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Float getTotalFeeHeadAmount() {
        return totalFeeHeadAmount;
    }

    public void setTotalFeeHeadAmount(Float totalFeeHeadAmount) {
        this.totalFeeHeadAmount = totalFeeHeadAmount;
    }

    public Float getTotalSponsoredAmount() {
        return totalSponsoredAmount;
    }

    public void setTotalSponsoredAmount(Float totalSponsoredAmount) {
        this.totalSponsoredAmount = totalSponsoredAmount;
    }

    public Float getPercentageSponsored() {
        return percentageSponsored;
    }

    public void setPercentageSponsored(Float percentageSponsored) {
        this.percentageSponsored = percentageSponsored;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getSponsorCode() {
        return sponsorCode;
    }

    public void setSponsorCode(String sponsorCode) {
        this.sponsorCode = sponsorCode;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    private String sponsorCode;
    private String sponsorName;

    public String getSponsorCodeName() {
        return sponsorCodeName;
    }

    public void setSponsorCodeName(String sponsorCodeName) {
        this.sponsorCodeName = sponsorCodeName;
    }

    /**
     * sponsorCodeName is its own stored field; it is not built from sponsorCode and sponsorName,
     * so it shows only what a caller put in it.
     */
    private String sponsorCodeName;

}
