/*
 * Describes one sub head under a fee setup: a FeeHead with its amountOrWeightage, a serial number,
 * a cost centre, a refund flag, a rule and discount settings. The row can point to a
 * CourseFeeDefination, a CourseRepetitionFeeDefination or a ProgramBatchPeriodCourseFee, and all
 * three are fetched eagerly. It is the owning side of CourseFeeDefination's courseFeeSubHeads set,
 * so its courseFeeDefinationId column is what links the two. Envers versions each change but
 * stores only ids for the DroolRules links.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DiscountType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@AuditTable("course_fee_sub_head_history")
@Entity
@Table(name = "course_fee_sub_head")
@SequenceGenerator(name = "generator", sequenceName = "course_fee_sub_head_seq")
public class CourseFeeSubHead extends BaseEntity {

	private CourseFeeDefination courseFeeDefination;
	private CourseRepetitionFeeDefination courseRepetitionFeeDefination;
	private ProgramBatchPeriodCourseFee programBatchPeriodCourseFee;
	private Long serialNo;
	private FeeHead feeHead;
	private Double amountOrWeightage;
	private CostCentre costCentre;
	private Boolean isRefundable;
	private DroolRules rule;
	private DroolRules discountRule;
	private CostCentre discountCostCentre;
	private DiscountType discountType;
	private FeeHead payableDiscountFeeHead;

	/**
	 * Eager: every sub head read also loads its definition. That definition loads its repetition
	 * definitions eagerly too, so one sub head pulls in that whole group.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "courseFeeDefinationId")
	public CourseFeeDefination getCourseFeeDefination() {
		return courseFeeDefination;
	}

	public void setCourseFeeDefination(CourseFeeDefination courseFeeDefination) {
		this.courseFeeDefination = courseFeeDefination;
	}

	/**
	 * A boxed Long in a nullable column. The mapping imposes no ordering or uniqueness, so any
	 * sequencing of sub heads rests with callers.
	 */
	@Column(name = "serialNo")
	public Long getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Long serialNo) {
		this.serialNo = serialNo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeHeadId")
	public FeeHead getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(FeeHead feeHead) {
		this.feeHead = feeHead;
	}

	/**
	 * Precision 20 and scale 2 describe the column, but the Java value stays a Double, so amounts
	 * are binary floating point in memory.
	 */
	@Column(name = "amountOrWeightage", precision = 20, scale = 2)
	public Double getAmountOrWeightage() {
		return amountOrWeightage;
	}

	public void setAmountOrWeightage(Double amountOrWeightage) {
		this.amountOrWeightage = amountOrWeightage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "costCentreId")
	public CostCentre getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(CostCentre costCentre) {
		this.costCentre = costCentre;
	}

	/**
	 * Non-nullable: isRefundable must be set before the sub head is flushed.
	 */
	@Column(name = "isRefundable", nullable = false)
	public Boolean getIsRefundable() {
		return isRefundable;
	}

	public void setIsRefundable(Boolean isRefundable) {
		this.isRefundable = isRefundable;
	}

	/**
	 * Audited with target mode NOT_AUDITED: history rows keep only droolRuleId, and a past
	 * revision resolves it to the rule's current state, so DroolRules need not be audited.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	@JoinColumn(name = "droolRuleId")
	public DroolRules getRule() {
		return rule;
	}

	public void setRule(DroolRules rule) {
		this.rule = rule;
	}

	/**
	 * Eager like the definition link. The mapping allows any mix of the three parent links to be
	 * set or null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "courseRepetitionFeeDefinationId")
	public CourseRepetitionFeeDefination getCourseRepetitionFeeDefination() {
		return courseRepetitionFeeDefination;
	}

	public void setCourseRepetitionFeeDefination(CourseRepetitionFeeDefination courseRepetitionFeeDefination) {
		this.courseRepetitionFeeDefination = courseRepetitionFeeDefination;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "programBatchPeriodCourseFeeId")
	public ProgramBatchPeriodCourseFee getProgramBatchPeriodCourseFee() {
		return programBatchPeriodCourseFee;
	}

	public void setProgramBatchPeriodCourseFee(ProgramBatchPeriodCourseFee programBatchPeriodCourseFee) {
		this.programBatchPeriodCourseFee = programBatchPeriodCourseFee;
	}

	/**
	 * Gets the same audit treatment as rule: only discountDroolRuleId is kept in history.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	@JoinColumn(name = "discountDroolRuleId")
	public DroolRules getDiscountRule() {
		return discountRule;
	}

	public void setDiscountRule(DroolRules discountRule) {
		this.discountRule = discountRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "payableDiscountFeeHeadId")
	public FeeHead getPayableDiscountFeeHead() {
		return payableDiscountFeeHead;
	}

	public void setPayableDiscountFeeHead(FeeHead payableDiscountFeeHead) {
		this.payableDiscountFeeHead = payableDiscountFeeHead;
	}

	/**
	 * Stored by constant name, so renaming a DiscountType constant makes existing rows fail to
	 * load.
	 */
	@Enumerated(EnumType.STRING)
	public DiscountType getDiscountType() {
		return discountType;
	}

	public void setDiscountType(DiscountType discountType) {
		this.discountType = discountType;
	}
	
	/**
	 * Eager, unlike costCentre, so the discount cost centre can be read after the session closes.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "discountCostCentreId")
	public CostCentre getDiscountCostCentre() {
		return discountCostCentre;
	}

	public void setDiscountCostCentre(CostCentre discountCostCentre) {
		this.discountCostCentre = discountCostCentre;
	}
}
