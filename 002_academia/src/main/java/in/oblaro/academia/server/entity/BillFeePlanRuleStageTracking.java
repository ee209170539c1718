/*
 * Persists one fee line of a tracked bill: the amounts for a single fee-stage head (fee, discount,
 * concession, billable, adjusted, balance). Each line links to its BillHeaderTracking and, where
 * set, to a student, installment, scholarship, sponsorship installment and submission schedule.
 * The line's own billId column is what ties it to the header, and the header's
 * billFeePlanRuleStages set reads that column through mappedBy. Dependant details hang off the
 * line in an eagerly loaded, fully cascaded set, and parentFeeHeadId exists on the object only.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bill_fee_plan_rule_stage_tracking_history")
@Entity
@Table(name = "bill_fee_plan_rule_stage_tracking")
@SequenceGenerator(name = "generator", sequenceName = "bbill_fee_plan_rule_stage_tracking_seq" )
public class BillFeePlanRuleStageTracking extends BaseEntity {

	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	private BillHeaderTracking billHeader;
	private Double feeAmount;
	/**
	 * Starts at 0 rather than null, as concessionAmount does, so a new line saved without a
	 * discount stores 0. The other amounts stay null until set.
	 */
	private Double discountAmount = 0d;
	private Double billableAmount;
	private InstallmentDetail installmentDetail;
	private Student student;
	private Double adjustedAmount;
	private Double balanceAmount;
	private Double concessionAmount = 0d;
	private Scholarship scholarship;

	private Long parentFeeHeadId;
	private SponsorshipInstallment sponsorshipInstallment;

	private FeePlanSubmissionSchedule feePlanSubmissionSchedule;
	/**
	 * Starts empty so callers can add details before the line is first saved. On load, Hibernate
	 * puts its own set in this field.
	 */
	private Set<BillDependantDetailsTracking> billDependantDetails = new HashSet<BillDependantDetailsTracking>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanSubmissionScheduleId")
	public FeePlanSubmissionSchedule getFeePlanSubmissionSchedule() {
		return feePlanSubmissionSchedule;
	}

	public void setFeePlanSubmissionSchedule(FeePlanSubmissionSchedule feePlanSubmissionSchedule) {
		this.feePlanSubmissionSchedule = feePlanSubmissionSchedule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorshipInstallmentId")
	public SponsorshipInstallment getSponsorshipInstallment() {
		return sponsorshipInstallment;
	}

	public void setSponsorshipInstallment(SponsorshipInstallment sponsorshipInstallment) {
		this.sponsorshipInstallment = sponsorshipInstallment;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	/**
	 * This column is what ties the line to its header. Adding the line only to the header's set,
	 * without calling setBillHeader, leaves billId unwritten.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billId")
	public BillHeaderTracking getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeaderTracking billHeader) {
		this.billHeader = billHeader;
	}

	/**
	 * Precision and scale describe only the column. In memory the value is a binary double, so 0.1
	 * + 0.2 is not exactly 0.3 before it is stored.
	 */
	@Column(name = "feeAmount", precision = 20, scale = 2)
	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	@Column(name = "discountAmount", precision = 20, scale = 2)
	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	@Column(name = "billableAmount", precision = 20, scale = 2)
	public Double getBillableAmount() {
		return billableAmount;
	}

	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "installmentRef")
	public InstallmentDetail getInstallmentDetail() {
		return installmentDetail;
	}

	public void setInstallmentDetail(InstallmentDetail installmentDetail) {
		this.installmentDetail = installmentDetail;
	}

	/**
	 * Mapped separately from the header's own studentId, and nothing in this class keeps the two
	 * equal.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@Column(name = "adjustedAmount", precision = 20, scale = 2)
	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	@Column(name = "balanceAmount", precision = 20, scale = 2)
	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	@Column(name = "concessionAmount", precision = 20, scale = 2)
	public Double getConcessionAmount() {
		return concessionAmount;
	}

	public void setConcessionAmount(Double concessionAmount) {
		this.concessionAmount = concessionAmount;
	}

	/**
	 * Eager, with CascadeType.ALL: loading the line also loads its dependants, and persist, merge
	 * and remove on the line carry over to each of them. The child's billFeePlanRuleStage field
	 * owns the foreign key, so a detail added here must also point back to this line.
	 */
	@OneToMany(mappedBy = "billFeePlanRuleStage", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	public Set<BillDependantDetailsTracking> getBillDependantDetails() {
		return billDependantDetails;
	}

	public void setBillDependantDetails(Set<BillDependantDetailsTracking> billDependantDetails) {
		this.billDependantDetails = billDependantDetails;
	}

	// THIS IS TRANSIENT ID
	@Transient
	public Long getParentFeeHeadId() {
		return parentFeeHeadId;
	}

	public void setParentFeeHeadId(Long parentFeeHeadId) {
		this.parentFeeHeadId = parentFeeHeadId;
	}

}
