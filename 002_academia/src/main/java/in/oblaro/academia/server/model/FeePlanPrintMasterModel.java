/*
 * Carries in one flat object the values a printed fee plan is built from: plan header fields, rule
 * and stage fields, fee head amounts and discount, and one submission schedule entry with billing
 * and due dates. The plan and rule fields have the same names and types as those in
 * FeePlanPrintModel and FeePlanPrintRuleModel, which split them into a nested plan-to-rule
 * structure instead. Every field is a nullable wrapper or reference that changes only through its
 * setter. No method derives one field from another, so each value must be filled in directly by
 * whoever builds the object.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Inherits whatever BaseEntity defines on top of the fields below; none of the methods here
 * override or call into it.
 */
public class FeePlanPrintMasterModel extends BaseEntity {

    /**
     * Numeric key of the plan, kept apart from the String feePlanID below. The two names differ
     * only in the case of the final letter, and getFeePlanId returns a Long while getFeePlanID
     * returns a String, so a mistyped call reads the other value.
     */
    private Long feePlanId;
    private String feePlanID; //Which Fee plan ID
    private String feePlanName; //Which Fee plan name
    private String feePlanType; //Regular or Time based program /batch
    private Date validTill; //start date to end date of Time based program/ batch
    private String courseName; //Which Program/Batch
    private String serviceName;
    /**
     * Both the id and the name of the location are stored, and nothing here keeps them in step
     * when only one is set.
     */
    private Long academyLocationId;
    private String academyLocationName;
    private String addressText;
    private String currencyCode;
    /**
     * Free-text status stored independently of feePlanStatusEnum further down; neither setter
     * touches the other, so a reader of one must know the producer filled that one.
     */
    private String feePlanStatus;

    /**
     * This field and those down to feePlanRuleStageId mirror FeePlanPrintRuleModel one for one,
     * under the same names and types.
     */
    private String stageName; //Stage to which the rule is applied

    private String feePlanRule; //Name of rule
    private String feeRuleDesc;
    private String ruleApplicable; //Rule Applicable- (Program / Batch / Student Category Name)
    private String droolsName;
    /**
     * Nullable Integer, so null and zero are distinct and nothing here maps one to the other.
     */
    private Integer noOfCourses;
    private Long feePlanRuleStageId;

    /**
     * The Boolean flags in this group have no default, so getWhetherRefundAvailable, getWhetherPDC
     * and getShowInBill return null until set; unboxing them straight into an if condition would
     * throw NullPointerException.
     */
    private String feeHeadName; //Name of Fee Head
    private Double feeAmount; //Amount of fee head
    private Boolean whetherRefundAvailable;
    private Boolean whetherPDC;
    /**
     * The String discount type and discountTypeEnum are separate copies; setting one leaves the
     * other unchanged.
     */
    private String discountType; //Discount Type(%age/Amount
    private Double discountValue; //Discount value
    private Long feeStageHeadConfigurationId;
    /**
     * Dependent head name and amount are stored as given; nothing here computes
     * dependentFeeHeadAmount from feeAmount or ties it to feeDependantHeadConfigId further down.
     */
    private String dependentFeeHead;
    private Double dependentFeeHeadAmount;
    private String thirdPartyName;
    private Boolean showInBill;

    /**
     * This field and the three after it share names and types with FeePlanSubmissionScheduleModel;
     * amount is a separate field from feeAmount above, and nothing here relates the two.
     */
    private Long feePlanSubmissionScheduleId;
    private Date billingDate;
    private Date dueDate;
    private Double amount;
    /**
     * Integer count held alongside dueDate; no method computes either one from the other or from
     * billingDate.
     */
    private Integer dueDays;
    private Long feeDependantHeadConfigId;
    /**
     * Enum copies of discount type, plan status and a fee-specific link type; only the first two
     * have a String twin in this class.
     */
    private DiscountType discountTypeEnum;
    private FeePlanStatus feePlanStatusEnum;
    private FeeSpecificLinkType feeSpecificLinkTypeEnum;
    private Integer feePlanSequence;

    /**
     * Package-private and created empty, so getFeePlanPrintApplyToModels returns an empty list
     * rather than null until the setter replaces it. It is the only collection here, whereas
     * FeePlanPrintModel also nests a rule list.
     */
    List<FeePlanPrintApplyToModel> feePlanPrintApplyToModels = new ArrayList<>();


    public Long getFeePlanId() {
        return feePlanId;
    }

    public String getFeePlanID() {
        return feePlanID;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public String getFeePlanType() {
        return feePlanType;
    }

    public Date getValidTill() {
        return validTill;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public String getAddressText() {
        return addressText;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getFeePlanStatus() {
        return feePlanStatus;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public void setFeePlanID(String feePlanID) {
        this.feePlanID = feePlanID;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    public void setFeePlanType(String feePlanType) {
        this.feePlanType = feePlanType;
    }

    public void setValidTill(Date validTill) {
        this.validTill = validTill;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setFeePlanStatus(String feePlanStatus) {
        this.feePlanStatus = feePlanStatus;
    }

    /**
     * Returns the live list, not a copy, so callers that add to it change this object.
     */
    public List<FeePlanPrintApplyToModel> getFeePlanPrintApplyToModels() {
        return feePlanPrintApplyToModels;
    }

    /**
     * Stores the given reference as is; passing null makes the getter return null afterwards.
     */
    public void setFeePlanPrintApplyToModels(List<FeePlanPrintApplyToModel> feePlanPrintApplyToModels) {
        this.feePlanPrintApplyToModels = feePlanPrintApplyToModels;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getFeePlanRule() {
        return feePlanRule;
    }

    public void setFeePlanRule(String feePlanRule) {
        this.feePlanRule = feePlanRule;
    }

    public String getFeeRuleDesc() {
        return feeRuleDesc;
    }

    public void setFeeRuleDesc(String feeRuleDesc) {
        this.feeRuleDesc = feeRuleDesc;
    }

    public String getRuleApplicable() {
        return ruleApplicable;
    }

    public void setRuleApplicable(String ruleApplicable) {
        this.ruleApplicable = ruleApplicable;
    }

    public String getDroolsName() {
        return droolsName;
    }

    public void setDroolsName(String droolsName) {
        this.droolsName = droolsName;
    }

    public Integer getNoOfCourses() {
        return noOfCourses;
    }

    public void setNoOfCourses(Integer noOfCourses) {
        this.noOfCourses = noOfCourses;
    }

    public Long getFeePlanRuleStageId() {
        return feePlanRuleStageId;
    }

    public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
        this.feePlanRuleStageId = feePlanRuleStageId;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public Boolean getWhetherRefundAvailable() {
        return whetherRefundAvailable;
    }

    public void setWhetherRefundAvailable(Boolean whetherRefundAvailable) {
        this.whetherRefundAvailable = whetherRefundAvailable;
    }

    public Boolean getWhetherPDC() {
        return whetherPDC;
    }

    public void setWhetherPDC(Boolean whetherPDC) {
        this.whetherPDC = whetherPDC;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public Double getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Double discountValue) {
        this.discountValue = discountValue;
    }

    public Long getFeeStageHeadConfigurationId() {
        return feeStageHeadConfigurationId;
    }

    public void setFeeStageHeadConfigurationId(Long feeStageHeadConfigurationId) {
        this.feeStageHeadConfigurationId = feeStageHeadConfigurationId;
    }

    public String getDependentFeeHead() {
        return dependentFeeHead;
    }

    public void setDependentFeeHead(String dependentFeeHead) {
        this.dependentFeeHead = dependentFeeHead;
    }

    public Double getDependentFeeHeadAmount() {
        return dependentFeeHeadAmount;
    }

    public void setDependentFeeHeadAmount(Double dependentFeeHeadAmount) {
        this.dependentFeeHeadAmount = dependentFeeHeadAmount;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public Boolean getShowInBill() {
        return showInBill;
    }

    public void setShowInBill(Boolean showInBill) {
        this.showInBill = showInBill;
    }

    public Long getFeePlanSubmissionScheduleId() {
        return feePlanSubmissionScheduleId;
    }

    public void setFeePlanSubmissionScheduleId(Long feePlanSubmissionScheduleId) {
        this.feePlanSubmissionScheduleId = feePlanSubmissionScheduleId;
    }

    public Date getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getDueDays() {
        return dueDays;
    }

    public void setDueDays(Integer dueDays) {
        this.dueDays = dueDays;
    }

    public Long getFeeDependantHeadConfigId() {
        return feeDependantHeadConfigId;
    }

    public void setFeeDependantHeadConfigId(Long feeDependantHeadConfigId) {
        this.feeDependantHeadConfigId = feeDependantHeadConfigId;
    }

    /**
     * May return null even when getDiscountType returns text, since the two are set separately.
     */
    public DiscountType getDiscountTypeEnum() {
        return discountTypeEnum;
    }

    public void setDiscountTypeEnum(DiscountType discountTypeEnum) {
        this.discountTypeEnum = discountTypeEnum;
    }

    public FeePlanStatus getFeePlanStatusEnum() {
        return feePlanStatusEnum;
    }

    public void setFeePlanStatusEnum(FeePlanStatus feePlanStatusEnum) {
        this.feePlanStatusEnum = feePlanStatusEnum;
    }

    public FeeSpecificLinkType getFeeSpecificLinkTypeEnum() {
        return feeSpecificLinkTypeEnum;
    }

    public void setFeeSpecificLinkTypeEnum(FeeSpecificLinkType feeSpecificLinkTypeEnum) {
        this.feeSpecificLinkTypeEnum = feeSpecificLinkTypeEnum;
    }

    public Integer getFeePlanSequence() {
        return feePlanSequence;
    }

    public void setFeePlanSequence(Integer feePlanSequence) {
        this.feePlanSequence = feePlanSequence;
    }
}
