/*
 * Persists one rule of a fee plan as an audited JPA entity in fee_plan_rules, and Hibernate Envers
 * copies every change into fee_plan_rules_history. Each rule belongs to one FeePlan and may point
 * at another rule it inherits from. It owns stages, required documents and custom field values,
 * which are saved and deleted along with it through cascading. Covered persons, previously covered
 * persons, deleted covered persons and scholarship accounting setups point back at the rule, but
 * only their own side writes those links. The remaining members hold payment and billing options,
 * and one flag is kept in memory only.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.entity.customfields.FeePlanRuleCustomFieldData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a revision row to fee_plan_rules_history on each insert, update or delete of a
 * rule. The sequence fee_plan_rules_seq is registered under the generator name "generator". The
 * CustomField contract is met by loadCustomFieldDataBaseEntity.
 */
@Audited
@AuditTable("fee_plan_rules_history")
@Entity
@Table(name = "fee_plan_rules")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_rules_seq")
public class FeePlanRule extends BaseEntity implements CustomField<FeePlanRuleCustomFieldData> {
	
	private FeePlan feePlan;
	private String feeRuleDesc;
	private String rule;	
	private SequenceStatus status;	
	private Integer feePlanSequence;	
	private FeeSpecificLinkType feeSpecificLinkType;	
	private Boolean documentRequired;
	private Boolean whetherInheritRule;
	/**
	 * Rule this one inherits from, stored in the inheritFromRule column. whetherInheritRule is a
	 * separate flag, and nothing in this class ties the two together.
	 */
	private FeePlanRule feePlanRule;
	/**
	 * All collections start as empty sets of capacity zero, so a new rule can be read and added to
	 * before it is ever saved, without null checks.
	 */
	private Set<FeeRuleDocument> feeRuleDocuments = new HashSet<FeeRuleDocument>(0);
	private Set<FeePlanRuleStage> feePlanRuleStages = new HashSet<FeePlanRuleStage>(0);
	private	Set<FeePlanPersonsCovered> feePlanPersonsCovereds = new HashSet<FeePlanPersonsCovered>(0);
	private Set<FeePlanRuleCustomFieldData> feePlanRuleCustomFieldDatas= new HashSet<FeePlanRuleCustomFieldData>(0);	
	private Set<FeePlanPersonsCovered> previousFeePlanPersonsCovereds = new HashSet<FeePlanPersonsCovered>(0);
	private Set<DeletedFeePlanPersonCovered> deletedFeePlanPersonsCovereds = new HashSet<DeletedFeePlanPersonCovered>(0);
	private Long dueDays;
	private Boolean whetherOLPaymentAvailable;
	private Boolean whetherPaymentAtBillLevel;
	private Boolean allowPartialPayment;
	
	private Boolean whetherPaymentBlockAtBillDate;
	private Long dueDaysForPaymentBlock;
	private Date blockPaymentAfterDate;
	private Boolean whetherDueDateApplicableForOLPayment;
	private Boolean whetherMandatoryToPay;
	private Boolean whetherProrataBilling;
	private Boolean allowPartialPaymentMobileApp;
	private Boolean whetherPaymentAtBillLevelMobile;
	private Date selectionTillDate;
	
	/**
	 * Every new instance starts at FALSE, and the database never fills this field. A loaded rule
	 * therefore reads FALSE until some caller sets it.
	 */
	private Boolean isRuleApplicable=Boolean.FALSE;
	
	private PaymentGroup paymentGroup;	
	private PaymentTerm paymentTerm;
	private Integer enrollmentNumber;
	private Boolean isHostelFee;
	private Boolean isCourseWiseExamFee;
	private Boolean billingApplicableOnCheckIn;	
	
	private Set<ScholarshipAccountingSetup> scholarshipAccountingSetup = new HashSet<ScholarshipAccountingSetup>(0);		
	private String feeRuleDescOtherLanguages;
	
	

	/**
	 * No mapping annotation is placed here, so JPA default rules map this property by its own
	 * name.
	 */
	public Boolean getIsCourseWiseExamFee() {
		return isCourseWiseExamFee;
	}

	public void setIsCourseWiseExamFee(Boolean isCourseWiseExamFee) {
		this.isCourseWiseExamFee = isCourseWiseExamFee;
	}

	/**
	 * Eager, so every rule read also pulls its FeePlan through the feePlanId column in the same
	 * fetch.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return this.feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}
	
	@Column(name = "feeRuleDesc")
	public String getFeeRuleDesc() {
		return this.feeRuleDesc;
	}

	public void setFeeRuleDesc(String feeRuleDesc) {
		this.feeRuleDesc = feeRuleDesc;
	}	
	
	/**
	 * The mapping declares a 150 character column for the rule text.
	 */
	@Column(name = "rule", length = 150)
	public String getRule() {
		return this.rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}
	
	/**
	 * Stored by constant name rather than ordinal. Renaming a SequenceStatus constant leaves
	 * existing rows unreadable, but reordering the constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	public SequenceStatus getStatus() {
		return this.status;
	}

	public void setStatus(SequenceStatus status) {
		this.status = status;
	}
	
	@Column(name = "feePlanSequence")
	public Integer getFeePlanSequence() {
		return this.feePlanSequence;
	}

	public void setFeePlanSequence(Integer feePlanSequence) {
		this.feePlanSequence = feePlanSequence;
	}
	
	/**
	 * Also stored by name, so renaming a FeeSpecificLinkType constant breaks existing rows in the
	 * same way.
	 */
	@Enumerated(EnumType.STRING)
	public FeeSpecificLinkType getFeeSpecificLinkType() {
		return this.feeSpecificLinkType;
	}

	public void setFeeSpecificLinkType(FeeSpecificLinkType feeSpecificLinkType) {
		this.feeSpecificLinkType = feeSpecificLinkType;
	}
	
	@Column(name = "documentRequired")
	public Boolean getDocumentRequired() {
		return this.documentRequired;
	}

	public void setDocumentRequired(Boolean documentRequired) {
		this.documentRequired = documentRequired;
	}	
	
	
	/**
	 * Persist, merge, remove, refresh and detach on the rule pass on to its documents. The foreign
	 * key lives in FeeRuleDocument.feePlanRule, so each new document must have that reference set,
	 * or it is saved unlinked.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanRule", cascade=CascadeType.ALL)	
	public Set<FeeRuleDocument> getFeeRuleDocuments() {
		return this.feeRuleDocuments;
	}

	public void setFeeRuleDocuments(Set<FeeRuleDocument> feeRuleDocuments) {
		this.feeRuleDocuments = feeRuleDocuments;
	}
	
	/**
	 * This is the inverse side and has no cascade. Covered persons are saved on their own, and
	 * only their feePlanRule reference decides the link. Editing this set alone writes nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanRule")	
	public Set<FeePlanPersonsCovered> getFeePlanPersonsCovereds() {
		return this.feePlanPersonsCovereds;
	}

	public void setFeePlanPersonsCovereds(Set<FeePlanPersonsCovered> feePlanPersonsCovereds) {
		this.feePlanPersonsCovereds = feePlanPersonsCovereds;
	}
	
	/**
	 * Same entity type as getFeePlanPersonsCovereds, but joined through its previousFeePlanRule
	 * reference. One person row can therefore show up here for one rule and under the current
	 * covered persons of another.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "previousFeePlanRule")	
	public Set<FeePlanPersonsCovered> getPreviousFeePlanPersonsCovereds() {
		return this.previousFeePlanPersonsCovereds;
	}

	public void setPreviousFeePlanPersonsCovereds(Set<FeePlanPersonsCovered> previousFeePlanPersonsCovereds) {
		this.previousFeePlanPersonsCovereds = previousFeePlanPersonsCovereds;
	}
	
	
	/**
	 * Stages are saved and removed with the rule. Each FeePlanRuleStage holds the link in its own
	 * eagerly fetched feePlanRule, which must point at this rule for the stage to be attached.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanRule", cascade=CascadeType.ALL)	
	public Set<FeePlanRuleStage> getFeePlanRuleStages() {
		return this.feePlanRuleStages;
	}

	public void setFeePlanRuleStages(Set<FeePlanRuleStage> feePlanRuleStages) {
		this.feePlanRuleStages = feePlanRuleStages;
	}
	
	/**
	 * The only eagerly fetched collection in this class, so custom field values arrive with every
	 * rule load. This is the same set that loadCustomFieldDataBaseEntity returns.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "feePlanRule", cascade=CascadeType.ALL)	
	public Set<FeePlanRuleCustomFieldData> getFeePlanRuleCustomFieldDatas() {
		return this.feePlanRuleCustomFieldDatas;
	}

	public void setFeePlanRuleCustomFieldDatas(
			Set<FeePlanRuleCustomFieldData> feePlanRuleCustomFieldDatas) {
		this.feePlanRuleCustomFieldDatas = feePlanRuleCustomFieldDatas;
	}
	
	/**
	 * Returns the very set held by the rule, not a copy, so changes made through the result change
	 * the rule itself.
	 */
	@Override
	public Set<FeePlanRuleCustomFieldData> loadCustomFieldDataBaseEntity() {
		return getFeePlanRuleCustomFieldDatas();		
	}	
	
	@Column(name = "whetherInheritRule")
	public Boolean getWhetherInheritRule() {
		return whetherInheritRule;
	}

	public void setWhetherInheritRule(Boolean whetherInheritRule) {
		this.whetherInheritRule = whetherInheritRule;
	}

	/**
	 * Lazy, so the inherited rule is loaded only on first access, and that access needs an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "inheritFromRule")
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}	

	@Column(name="dueDays")
	public Long getDueDays() {
		return dueDays;
	}

	public void setDueDays(Long dueDays) {
		this.dueDays = dueDays;
	}

	@Column(name = "whetherOLPaymentAvailable")
	public Boolean getWhetherOLPaymentAvailable() {
		return whetherOLPaymentAvailable;
	}

	public void setWhetherOLPaymentAvailable(Boolean whetherOLPaymentAvailable) {
		this.whetherOLPaymentAvailable = whetherOLPaymentAvailable;
	}

	@Column(name = "whetherPaymentAtBillLevel")
	public Boolean getWhetherPaymentAtBillLevel() {
		return whetherPaymentAtBillLevel;
	}

	public void setWhetherPaymentAtBillLevel(Boolean whetherPaymentAtBillLevel) {
		this.whetherPaymentAtBillLevel = whetherPaymentAtBillLevel;
	}
	
	@Column(name="whetherPaymentAtBillLevelMobile")
	public Boolean getWhetherPaymentAtBillLevelMobile() {
		return whetherPaymentAtBillLevelMobile;
	}

	public void setWhetherPaymentAtBillLevelMobile(
			Boolean whetherPaymentAtBillLevelMobile) {
		this.whetherPaymentAtBillLevelMobile = whetherPaymentAtBillLevelMobile;
	}

	@Column(name="whetherPaymentBlockAtBillDate")
	public Boolean getWhetherPaymentBlockAtBillDate() {
		return whetherPaymentBlockAtBillDate;
	}

	public void setWhetherPaymentBlockAtBillDate(
			Boolean whetherPaymentBlockAtBillDate) {
		this.whetherPaymentBlockAtBillDate = whetherPaymentBlockAtBillDate;
	}
	/**
	 * Kept as a day count beside the fixed blockPaymentAfterDate. This class neither combines the
	 * two nor picks which one applies.
	 */
	@Column(name="dueDaysForPaymentBlock")
	public Long getDueDaysForPaymentBlock() {
		return dueDaysForPaymentBlock;
	}

	public void setDueDaysForPaymentBlock(Long dueDaysForPaymentBlock) {
		this.dueDaysForPaymentBlock = dueDaysForPaymentBlock;
	}
	@Column(name="whetherDueDateApplicableForOLPayment")
	public Boolean getWhetherDueDateApplicableForOLPayment() {
		return whetherDueDateApplicableForOLPayment;
	}

	public void setWhetherDueDateApplicableForOLPayment(
			Boolean whetherDueDateApplicableForOLPayment) {
		this.whetherDueDateApplicableForOLPayment = whetherDueDateApplicableForOLPayment;
	}
	@Column(name="blockPaymentAfterDate")
	public Date getBlockPaymentAfterDate() {
		return blockPaymentAfterDate;
	}

	public void setBlockPaymentAfterDate(Date blockPaymentAfterDate) {
		this.blockPaymentAfterDate = blockPaymentAfterDate;
	}
	@Column(name="whetherMandatoryToPay")
	public Boolean getWhetherMandatoryToPay() {
		return whetherMandatoryToPay;
	}

	public void setWhetherMandatoryToPay(Boolean whetherMandatoryToPay) {
		this.whetherMandatoryToPay = whetherMandatoryToPay;
	}
	
	

	@Column(name="whetherProrataBilling")
	public Boolean getWhetherProrataBilling() {
		return whetherProrataBilling;
	}

	public void setWhetherProrataBilling(Boolean whetherProrataBilling) {
		this.whetherProrataBilling = whetherProrataBilling;
	}

	@Column(name="allowPartialPayment")
	public Boolean getAllowPartialPayment() {
		return allowPartialPayment;
	}

	public void setAllowPartialPayment(Boolean allowPartialPayment) {
		this.allowPartialPayment = allowPartialPayment;
	}

	@Column(name="allowPartialPaymentMobileApp")
	public Boolean getAllowPartialPaymentMobileApp() {
		return allowPartialPaymentMobileApp;
	}

	public void setAllowPartialPaymentMobileApp(Boolean allowPartialPaymentMobileApp) {
		this.allowPartialPaymentMobileApp = allowPartialPaymentMobileApp;
	}

	@Column(name="selectionTillDate")
	public Date getSelectionTillDate() {
		return selectionTillDate;
	}

	public void setSelectionTillDate(Date selectionTillDate) {
		this.selectionTillDate = selectionTillDate;
	}

	/**
	 * Marked transient, so JPA neither stores nor loads this value, and Envers leaves it out of
	 * history rows.
	 */
	@Transient
	public Boolean getIsRuleApplicable() {
		return isRuleApplicable;
	}

	public void setIsRuleApplicable(Boolean isRuleApplicable) {
		this.isRuleApplicable = isRuleApplicable;
	}
	/**
	 * Inverse and uncascaded like the covered persons. Rows link through
	 * DeletedFeePlanPersonCovered.feePlanRule and are saved on their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanRule")	
	public Set<DeletedFeePlanPersonCovered> getDeletedFeePlanPersonsCovereds() {
		return deletedFeePlanPersonsCovereds;
	}

	public void setDeletedFeePlanPersonsCovereds(
			Set<DeletedFeePlanPersonCovered> deletedFeePlanPersonsCovereds) {
		this.deletedFeePlanPersonsCovereds = deletedFeePlanPersonsCovereds;
	}	
	
	/**
	 * The rule's paymentGroupId column holds this link. It is lazy, so the group is fetched on
	 * first access inside a session.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="paymentGroupId")	
	public PaymentGroup getPaymentGroup() {
		return paymentGroup;
	}

	public void setPaymentGroup(PaymentGroup paymentGroup) {
		this.paymentGroup = paymentGroup;
	}

	
	/**
	 * Mapped the same way as the payment group, through the rule's own paymentTermId column.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="paymentTermId")
	public PaymentTerm getPaymentTerm() {
		return paymentTerm;
	}

	public void setPaymentTerm(PaymentTerm paymentTerm) {
		this.paymentTerm = paymentTerm;
	}

	@Column(name="enrollmentNumber")
	public Integer getEnrollmentNumber() {
		return enrollmentNumber;
	}

	public void setEnrollmentNumber(Integer enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}

	@Column(name="isHostelFee")
	public Boolean getIsHostelFee() {
		return isHostelFee;
	}

	public void setIsHostelFee(Boolean isHostelFee) {
		this.isHostelFee = isHostelFee;
	}

	@Column(name="billingApplicableOnCheckIn")
	public Boolean getBillingApplicableOnCheckIn() {
		return billingApplicableOnCheckIn;
	}

	public void setBillingApplicableOnCheckIn(Boolean billingApplicableOnCheckIn) {
		this.billingApplicableOnCheckIn = billingApplicableOnCheckIn;
	}

	
		
	/**
	 * Setups join through their feePlanRule reference. FeePlanRuleStage keeps a matching set
	 * joined through feePlanRuleStage, so one setup entity carries both references.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanRule")	
	public Set<ScholarshipAccountingSetup> getScholarshipAccountingSetup() {
		return scholarshipAccountingSetup;
	}
	public void setScholarshipAccountingSetup(Set<ScholarshipAccountingSetup> scholarshipAccountingSetup) {
		this.scholarshipAccountingSetup = scholarshipAccountingSetup;
	}
	
	
	@Column(name = "feeRuleDescOtherLanguages")
	public String getFeeRuleDescOtherLanguages() {
		return this.feeRuleDescOtherLanguages;
	}

	public void setFeeRuleDescOtherLanguages(String feeRuleDescOtherLanguages) {
		this.feeRuleDescOtherLanguages = feeRuleDescOtherLanguages;
	}	
	
}
