package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.SequenceStatus;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Grid row for one fee plan rule, flattened with stage, amount and payment fields. Payment group
 * and term are Strings here, unlike the WSNameValue values in WSFeePlanRule. JAXB relies on the
 * implicit no-argument constructor.
 */
@XmlRootElement
public class WSFeePlanRuleGrid extends WSBaseEntity{
	private Integer feePlanSequence;
	private String feeRuleDesc;
	private SequenceStatus status;
	private Boolean documentRequired;
	/**
	 * A count held as Integer. Null is distinct from 0, and unboxing null throws
	 * NullPointerException.
	 */
	private Integer feeHeadsCovered;
	private WSNameValue feePlan;
	/**
	 * feePlanId is a String while the other ids here are Longs, so it cannot be passed where a
	 * Long id is expected.
	 */
	private String feePlanId;
	/**
	 * feePlanRuleStageId and feePlanStageId are separate fields. Setting one leaves the other
	 * unchanged.
	 */
	private Long feePlanRuleStageId;
	private FeeSpecificLinkType feeSpecificLinkType;
	private Long feePlanStageId;
	private String stageName;
	/**
	 * Double is binary floating point. For example, 0.1 + 0.2 gives 0.30000000000000004, so summed
	 * amounts can differ in the last digit and == comparisons can fail. Null means no amount was
	 * set.
	 */
	private Double feeAmount;
	private String paymentGroup;
	private String paymentTerm;
	private String rule;
	/**
	 * Boxed Boolean where null means unset. Boolean.TRUE.equals reads null as false, whereas
	 * unboxing it throws NullPointerException.
	 */
	private Boolean billingApplicableOnCheckIn;
	private Long courseFeeDefinitionId;
	private Long courseFeeRepId;
	
	
	/**
	 * @return the rule
	 */
	public String getRule() {
		return rule;
	}
	/**
	 * @param rule the rule to set
	 */
	public void setRule(String rule) {
		this.rule = rule;
	}
	/**
	 * @return the courseFeeDefinitionId
	 */
	public Long getCourseFeeDefinitionId() {
		return courseFeeDefinitionId;
	}
	/**
	 * @param courseFeeDefinitionId the courseFeeDefinitionId to set
	 */
	public void setCourseFeeDefinitionId(Long courseFeeDefinitionId) {
		this.courseFeeDefinitionId = courseFeeDefinitionId;
	}
	/**
	 * @return the courseFeeRepId
	 */
	public Long getCourseFeeRepId() {
		return courseFeeRepId;
	}
	/**
	 * @param courseFeeRepId the courseFeeRepId to set
	 */
	public void setCourseFeeRepId(Long courseFeeRepId) {
		this.courseFeeRepId = courseFeeRepId;
	}
	/**
	 * @return the stageName
	 */
	public String getStageName() {
		return stageName;
	}
	/**
	 * @param stageName the stageName to set
	 */
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	/**
	 * @return the feePlanStageId
	 */
	public Long getFeePlanStageId() {
		return feePlanStageId;
	}
	/**
	 * @param feePlanStageId the feePlanStageId to set
	 */
	public void setFeePlanStageId(Long feePlanStageId) {
		this.feePlanStageId = feePlanStageId;
	}
	/**
	 * @return the feeSpecificLinkType
	 */
	public FeeSpecificLinkType getFeeSpecificLinkType() {
		return feeSpecificLinkType;
	}
	/**
	 * @param feeSpecificLinkType the feeSpecificLinkType to set
	 */
	public void setFeeSpecificLinkType(FeeSpecificLinkType feeSpecificLinkType) {
		this.feeSpecificLinkType = feeSpecificLinkType;
	}
	/**
	 * @return the feePlanRuleStageId
	 */
	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}
	/**
	 * @param feePlanRuleStageId the feePlanRuleStageId to set
	 */
	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}
	public Integer getFeePlanSequence() {
		return feePlanSequence;
	}
	public String getFeeRuleDesc() {
		return feeRuleDesc;
	}
	public SequenceStatus getStatus() {
		return status;
	}
	public Boolean getDocumentRequired() {
		return documentRequired;
	}
	public Integer getFeeHeadsCovered() {
		return feeHeadsCovered;
	}
	public WSNameValue getFeePlan() {
		return feePlan;
	}
	public String getFeePlanId() {
		return feePlanId;
	}
	public void setFeePlanSequence(Integer feePlanSequence) {
		this.feePlanSequence = feePlanSequence;
	}
	public void setFeeRuleDesc(String feeRuleDesc) {
		this.feeRuleDesc = feeRuleDesc;
	}
	public void setStatus(SequenceStatus status) {
		this.status = status;
	}
	public void setDocumentRequired(Boolean documentRequired) {
		this.documentRequired = documentRequired;
	}
	public void setFeeHeadsCovered(Integer feeHeadsCovered) {
		this.feeHeadsCovered = feeHeadsCovered;
	}
	public void setFeePlan(WSNameValue feePlan) {
		this.feePlan = feePlan;
	}
	public void setFeePlanId(String feePlanId) {
		this.feePlanId = feePlanId;
	}
	/**
	 * @return the feeAmount
	 */
	public Double getFeeAmount() {
		return feeAmount;
	}
	/**
	 * @param feeAmount the feeAmount to set
	 */
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	/**
	 * @return the paymentGroup
	 */
	public String getPaymentGroup() {
		return paymentGroup;
	}
	/**
	 * @param paymentGroup the paymentGroup to set
	 */
	public void setPaymentGroup(String paymentGroup) {
		this.paymentGroup = paymentGroup;
	}
	/**
	 * @return the paymentTerm
	 */
	public String getPaymentTerm() {
		return paymentTerm;
	}
	/**
	 * @param paymentTerm the paymentTerm to set
	 */
	public void setPaymentTerm(String paymentTerm) {
		this.paymentTerm = paymentTerm;
	}
	/**
	 * @return the billingApplicableOnCheckIn
	 */
	public Boolean getBillingApplicableOnCheckIn() {
		return billingApplicableOnCheckIn;
	}
	/**
	 * @param billingApplicableOnCheckIn the billingApplicableOnCheckIn to set
	 */
	public void setBillingApplicableOnCheckIn(Boolean billingApplicableOnCheckIn) {
		this.billingApplicableOnCheckIn = billingApplicableOnCheckIn;
	}

}
