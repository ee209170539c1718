/*
 * Holds one fee plan rule for transfer. It carries the plan and a related rule reference,
 * description and rule text, status and sequence, link type, attached documents and stages. It
 * also carries many payment and billing settings, such as due days, online payment, partial
 * payment, payment blocking, prorata billing and mobile app variants. It extends
 * WSCustomFieldVersionableEntity, so inherited state travels with it. The accessors only store and
 * return values. The two collections start as empty sets and are handed out and replaced by
 * reference, while every other field starts null until set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeePlanRule extends WSCustomFieldVersionableEntity{
	/**
	 * A rule can refer to another rule through feePlanRule next to the whetherRuleInherited flag.
	 * The two are set separately, and nothing here keeps them consistent.
	 */
	private WSNameValue feePlan;
	private String feeRuleDesc;
	private String rule;
	private SequenceStatus status;
	/**
	 * This is an Integer wrapper, so an unset sequence is null rather than 0.
	 */
	private Integer feePlanSequence;
	private FeeSpecificLinkType feeSpecificLinkType;
	private Boolean documentRequired;
	private Boolean whetherRuleInherited;
	private WSNameValue feePlanRule;
	/**
	 * Starts as an empty HashSet, so getFeeRuleDocuments returns null only if setFeeRuleDocuments
	 * was given null. The capacity of 0 only sizes the table, and the set still grows. Membership
	 * follows the element type's equals and hashCode.
	 */
	private Set<WSFeeRuleDocument> feeRuleDocuments = new HashSet<>(0);
	/**
	 * Uses the same empty-set default as feeRuleDocuments, and as a HashSet it keeps no element
	 * order.
	 */
	private Set<WSFeePlanRuleStage> feePlanRuleStages = new HashSet<>(0);
	/**
	 * dueDays and dueDaysForPaymentBlock are Long day counts with no range check, so negative or
	 * null values pass through unchanged.
	 */
	private Long dueDays;
	/**
	 * setSelectionTillDate has no DateDeserializer, unlike setBlockPaymentAfterDate, so these two
	 * dates are parsed differently from JSON.
	 */
	private Date selectionTillDate;
	private Boolean whetherOLPaymentAvailable;
	private Boolean whetherPaymentAtBillLevel;
	private Boolean allowPartialPayment;
	private Boolean whetherPaymentBlockAtBillDate;
	private Long dueDaysForPaymentBlock;
	private Boolean whetherDueDateApplicableForOLPayment;
	private Date blockPaymentAfterDate;
	private Boolean whetherMandatoryToPay;
	private Boolean whetherProrataBilling;
	private Boolean allowPartialPaymentMobileApp;
	private Boolean whetherPaymentAtBillLevelMobile;
	private Boolean copyBillingSchedule;
	private WSNameValue paymentGroup;
	private WSNameValue paymentTerm;
	private Integer enrollmentNumber;
	private Boolean isHostelFee;
	private Boolean isCourseWiseExamFee;
	private Boolean billingApplicableOnCheckIn;
	private String feeRuleDescOtherLanguages;
	
	
	/**
	 * @return the feePlanRuleStages
	 */
	public Set<WSFeePlanRuleStage> getFeePlanRuleStages() {
		// Returns the live set, not a copy, so adding or removing stages through it changes this
		// rule directly.
		return feePlanRuleStages;
	}
	/**
	 * @return the isCourseWiseExamFee
	 */
	public Boolean getIsCourseWiseExamFee() {
		// getIsCourseWiseExamFee yields the property isCourseWiseExamFee, and a null result is
		// distinct from false.
		return isCourseWiseExamFee;
	}
	/**
	 * @param isCourseWiseExamFee the isCourseWiseExamFee to set
	 */
	public void setIsCourseWiseExamFee(Boolean isCourseWiseExamFee) {
		this.isCourseWiseExamFee = isCourseWiseExamFee;
	}
	/**
	 * @param feePlanRuleStages the feePlanRuleStages to set
	 */
	public void setFeePlanRuleStages(Set<WSFeePlanRuleStage> feePlanRuleStages) {
		// Replaces the set reference, so the caller's set becomes shared with this object, and
		// passing null makes later getter calls return null.
		this.feePlanRuleStages = feePlanRuleStages;
	}
	/**
	 * @return the feePlan
	 */
	public WSNameValue getFeePlan() {
		return feePlan;
	}
	/**
	 * @return the feeRuleDesc
	 */
	public String getFeeRuleDesc() {
		return feeRuleDesc;
	}
	/**
	 * @return the rule
	 */
	public String getRule() {
		return rule;
	}
	/**
	 * @return the status
	 */
	public SequenceStatus getStatus() {
		return status;
	}
	/**
	 * @return the feePlanSequence
	 */
	public Integer getFeePlanSequence() {
		return feePlanSequence;
	}
	/**
	 * @return the feeSpecificLinkType
	 */
	public FeeSpecificLinkType getFeeSpecificLinkType() {
		return feeSpecificLinkType;
	}
	/**
	 * @return the documentRequired
	 */
	public Boolean getDocumentRequired() {
		return documentRequired;
	}
	/**
	 * @return the feeRuleDocuments
	 */
	public Set<WSFeeRuleDocument> getFeeRuleDocuments() {
		// This also returns the live set, so callers can add documents without calling the setter.
		return feeRuleDocuments;
	}
	/**
	 * @param feePlan the feePlan to set
	 */
	public void setFeePlan(WSNameValue feePlan) {
		this.feePlan = feePlan;
	}
	/**
	 * @param feeRuleDesc the feeRuleDesc to set
	 */
	public void setFeeRuleDesc(String feeRuleDesc) {
		this.feeRuleDesc = feeRuleDesc;
	}
	/**
	 * @param rule the rule to set
	 */
	public void setRule(String rule) {
		this.rule = rule;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(SequenceStatus status) {
		this.status = status;
	}
	/**
	 * @param feePlanSequence the feePlanSequence to set
	 */
	public void setFeePlanSequence(Integer feePlanSequence) {
		this.feePlanSequence = feePlanSequence;
	}
	/**
	 * @param feeSpecificLinkType the feeSpecificLinkType to set
	 */
	public void setFeeSpecificLinkType(FeeSpecificLinkType feeSpecificLinkType) {
		this.feeSpecificLinkType = feeSpecificLinkType;
	}
	/**
	 * @param documentRequired the documentRequired to set
	 */
	public void setDocumentRequired(Boolean documentRequired) {
		this.documentRequired = documentRequired;
	}
	/**
	 * @param feeRuleDocuments the feeRuleDocuments to set
	 */
	public void setFeeRuleDocuments(Set<WSFeeRuleDocument> feeRuleDocuments) {
		// Stores the reference as given, with no copy and no null guard.
		this.feeRuleDocuments = feeRuleDocuments;
	}
	public Boolean getWhetherRuleInherited() {
		return whetherRuleInherited;
	}
	public void setWhetherRuleInherited(Boolean whetherRuleInherited) {
		this.whetherRuleInherited = whetherRuleInherited;
	}
	public WSNameValue getFeePlanRule() {
		return feePlanRule;
	}
	public void setFeePlanRule(WSNameValue feePlanRule) {
		this.feePlanRule = feePlanRule;
	}
	public Long getDueDays() {
		return dueDays;
	}
	public void setDueDays(Long dueDays) {
		this.dueDays = dueDays;
	}
	
	public Boolean getWhetherOLPaymentAvailable() {
		return whetherOLPaymentAvailable;
	}
	public void setWhetherOLPaymentAvailable(Boolean whetherOLPaymentAvailable) {
		this.whetherOLPaymentAvailable = whetherOLPaymentAvailable;
	}
	public Boolean getWhetherPaymentAtBillLevel() {
		return whetherPaymentAtBillLevel;
	}
	public void setWhetherPaymentAtBillLevel(Boolean whetherPaymentAtBillLevel) {
		this.whetherPaymentAtBillLevel = whetherPaymentAtBillLevel;
	}
	public Boolean getWhetherPaymentBlockAtBillDate() {
		return whetherPaymentBlockAtBillDate;
	}
	public void setWhetherPaymentBlockAtBillDate(Boolean whetherPaymentBlockAtBillDate) {
		this.whetherPaymentBlockAtBillDate = whetherPaymentBlockAtBillDate;
	}
	public Long getDueDaysForPaymentBlock() {
		return dueDaysForPaymentBlock;
	}
	public void setDueDaysForPaymentBlock(Long dueDaysForPaymentBlock) {
		this.dueDaysForPaymentBlock = dueDaysForPaymentBlock;
	}
	public Boolean getWhetherDueDateApplicableForOLPayment() {
		return whetherDueDateApplicableForOLPayment;
	}
	public void setWhetherDueDateApplicableForOLPayment(Boolean whetherDueDateApplicableForOLPayment) {
		this.whetherDueDateApplicableForOLPayment = whetherDueDateApplicableForOLPayment;
	}
	public Date getBlockPaymentAfterDate() {
		return blockPaymentAfterDate;
	}
	/**
	 * Jackson parses blockPaymentAfterDate through DateDeserializer, while output from the getter
	 * uses Jackson's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBlockPaymentAfterDate(Date blockPaymentAfterDate) {
		this.blockPaymentAfterDate = blockPaymentAfterDate;
	}
	public Boolean getWhetherMandatoryToPay() {
		return whetherMandatoryToPay;
	}
	public void setWhetherMandatoryToPay(Boolean whetherMandatoryToPay) {
		this.whetherMandatoryToPay = whetherMandatoryToPay;
	}
	public Boolean getWhetherProrataBilling() {
		return whetherProrataBilling;
	}
	public void setWhetherProrataBilling(Boolean whetherProrataBilling) {
		this.whetherProrataBilling = whetherProrataBilling;
	}
	/**
	 * allowPartialPayment and allowPartialPaymentMobileApp are independent flags, and nothing here
	 * derives one from the other. The same holds for whetherPaymentAtBillLevel and
	 * whetherPaymentAtBillLevelMobile.
	 */
	public Boolean getAllowPartialPayment() {
		return allowPartialPayment;
	}
	public void setAllowPartialPayment(Boolean allowPartialPayment) {
		this.allowPartialPayment = allowPartialPayment;
	}
	public Boolean getAllowPartialPaymentMobileApp() {
		return allowPartialPaymentMobileApp;
	}
	public void setAllowPartialPaymentMobileApp(Boolean allowPartialPaymentMobileApp) {
		this.allowPartialPaymentMobileApp = allowPartialPaymentMobileApp;
	}
	public Boolean getWhetherPaymentAtBillLevelMobile() {
		return whetherPaymentAtBillLevelMobile;
	}
	public void setWhetherPaymentAtBillLevelMobile(Boolean whetherPaymentAtBillLevelMobile) {
		this.whetherPaymentAtBillLevelMobile = whetherPaymentAtBillLevelMobile;
	}
	public Boolean getCopyBillingSchedule() {
		return copyBillingSchedule;
	}
	public void setCopyBillingSchedule(Boolean copyBillingSchedule) {
		this.copyBillingSchedule = copyBillingSchedule;
	}
	public Date getSelectionTillDate() {
		return selectionTillDate;
	}
	public void setSelectionTillDate(Date selectionTillDate) {
		this.selectionTillDate = selectionTillDate;
	}
	public WSNameValue getPaymentGroup() {
		return paymentGroup;
	}
	public void setPaymentGroup(WSNameValue paymentGroup) {
		this.paymentGroup = paymentGroup;
	}
	public WSNameValue getPaymentTerm() {
		return paymentTerm;
	}
	public void setPaymentTerm(WSNameValue paymentTerm) {
		this.paymentTerm = paymentTerm;
	}
	public Integer getEnrollmentNumber() {
		return enrollmentNumber;
	}
	public void setEnrollmentNumber(Integer enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}

	/**
	 * As with isCourseWiseExamFee, the derived property name keeps the is prefix: isHostelFee.
	 */
	public Boolean getIsHostelFee() {
		return isHostelFee;
	}
	public void setIsHostelFee(Boolean isHostelFee) {
		this.isHostelFee = isHostelFee;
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
	/**
	 * feeRuleDescOtherLanguages is a single String stored as given, and nothing here splits or
	 * validates it per language.
	 */
	public String getFeeRuleDescOtherLanguages() {
		return feeRuleDescOtherLanguages;
	}
	public void setFeeRuleDescOtherLanguages(String feeRuleDescOtherLanguages) {
		this.feeRuleDescOtherLanguages = feeRuleDescOtherLanguages;
	}


}
