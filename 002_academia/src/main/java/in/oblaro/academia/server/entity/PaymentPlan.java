/*
 * Maps a row of payment_plan: its identifier and name, currency, instalment count, validity,
 * enrollment and plan-change windows, fine and interest flags, and the child rows attached to it,
 * with every change audited by Envers into payment_plan_history. Mapping annotations sit on the
 * getters rather than on the fields. Schedules, documents, docs and academy locations keep the
 * foreign key on the child side through a paymentPlan property, and each of them cascades every
 * operation from the plan. Student enrollments are mapped without a cascade. A plan may also
 * reference another plan through parentPaymentPlanId.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "payment_plan_history")
@Entity
@Table(name = "payment_plan")
@SequenceGenerator(name = "generator", sequenceName = "payment_plan_seq")
@UniqueFieldConstraint.List({
		// Attaches the custom UniqueFieldConstraint to paymentPlanName, active only when
		// validation runs with CreateGroup or UpdateGroup, reporting the message key
		// payment_plan_name_notunique with the Severity.Error payload.
		@UniqueFieldConstraint(properties = "paymentPlanName", message = "payment_plan_name_notunique", groups = { CreateGroup.class,
		        UpdateGroup.class }, payload = Severity.Error.class) })
public class PaymentPlan extends BaseEntity {

	// Declared nullable = false, so it must hold a value before the entity is flushed; the same
	// applies to paymentPlanName and isInherited.
	private String paymentPlanId;
	private String paymentPlanName;
	// A Boolean wrapper in a non-null column: Java allows null here, but the mapping needs true or
	// false at flush.
	private Boolean isInherited;
	private Currency currency;
	// Long wrapper in a nullable column, so null means no count was stored; nothing in this class
	// ties it to the size of paymentPlanSchedules.
	private Long noOfInstallments;
	private Date validTill;
	private PaymentPlan copiedFromPaymentPlan;
	private PaymentPlanStatus planStatus;
	private Boolean isEnrollmentFromPortal;
	private Date enrollmentStartDate;
	private Date enrollmentEndDate;
	private Boolean isPlanChangePossible;
	private Date planChangeFromDate;
	private Date planChangeTillDate;
	private Boolean isPlanChangePossibleFromPortal;
	private Boolean isFineApplicable;
	private Boolean isInterestApplicable;
	private String fineRule;
	// Each collection starts as an empty set, so a freshly built plan can take children without a
	// null check; the setters replace the whole set with whatever is passed, null included.
	private Set<PaymentPlanSchedule> paymentPlanSchedules = new HashSet<PaymentPlanSchedule>(0);
	private Set<PaymentPlanDoc> paymentPlanDocs = new HashSet<>(0);
	private Set<PaymentPlanDocument> paymentPlanDocuments = new HashSet<>(0);
	private Set<PaymentPlanAcadLocation> paymentPlanAcadLocations = new HashSet<>(0);
	private Set<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollments = new HashSet<>(0);
	// Raw bytes persisted as they are in the remark column, so any text encoding is the caller's
	// choice.
	private byte[] remark;

	private Date planStartDate;
	private Date planEndDate;
	private Boolean isAdminApprovalReq;

	@Column(name = "paymentPlanId", nullable = false)
	public String getPaymentPlanId() {
		return paymentPlanId;
	}

	public void setPaymentPlanId(String paymentPlanId) {
		this.paymentPlanId = paymentPlanId;
	}

	@Column(name = "paymentPlanName", nullable = false)
	public String getPaymentPlanName() {
		return this.paymentPlanName;
	}

	public void setPaymentPlanName(String paymentPlanName) {
		this.paymentPlanName = paymentPlanName;
	}

	@Column(name = "isInherited", nullable = false)
	public Boolean getIsInherited() {
		return this.isInherited;
	}

	public void setIsInherited(Boolean isInherited) {
		this.isInherited = isInherited;
	}

	// Lazy many-to-one: the getter can return an uninitialized proxy, and reading its state after
	// the session closes throws LazyInitializationException.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return this.currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@Column(name = "noOfInstallments")
	public Long getNoOfInstallments() {
		return noOfInstallments;
	}

	public void setNoOfInstallments(Long noOfInstallments) {
		this.noOfInstallments = noOfInstallments;
	}

	// TemporalType.DATE keeps only the calendar day, so a value of 14:30 reads back as midnight of
	// that day; every Date column in this class is mapped this way.
	@Temporal(TemporalType.DATE)
	@Column(name = "validTill")
	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	// Self-reference stored in parentPaymentPlanId, null when no source plan is set; it is lazy,
	// so walking a chain of copies loads one plan per step.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentPaymentPlanId")
	public PaymentPlan getCopiedFromPaymentPlan() {
		return this.copiedFromPaymentPlan;
	}

	public void setCopiedFromPaymentPlan(PaymentPlan copiedFromPaymentPlan) {
		this.copiedFromPaymentPlan = copiedFromPaymentPlan;
	}

	@Column(name = "isEnrollmentFromPortal")
	public Boolean getIsEnrollmentFromPortal() {
		return isEnrollmentFromPortal;
	}

	public void setIsEnrollmentFromPortal(Boolean isEnrollmentFromPortal) {
		this.isEnrollmentFromPortal = isEnrollmentFromPortal;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "enrollmentStartDate")
	public Date getEnrollmentStartDate() {
		return enrollmentStartDate;
	}

	public void setEnrollmentStartDate(Date enrollmentStartDate) {
		this.enrollmentStartDate = enrollmentStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "enrollmentEndDate")
	public Date getEnrollmentEndDate() {
		return enrollmentEndDate;
	}

	public void setEnrollmentEndDate(Date enrollmentEndDate) {
		this.enrollmentEndDate = enrollmentEndDate;
	}

	@Column(name = "isPlanChangePossible")
	public Boolean getIsPlanChangePossible() {
		return isPlanChangePossible;
	}

	public void setIsPlanChangePossible(Boolean isPlanChangePossible) {
		this.isPlanChangePossible = isPlanChangePossible;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "planChangeFromDate")
	public Date getPlanChangeFromDate() {
		return planChangeFromDate;
	}

	public void setPlanChangeFromDate(Date planChangeFromDate) {
		this.planChangeFromDate = planChangeFromDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "planChangeTillDate")
	public Date getPlanChangeTillDate() {
		return planChangeTillDate;
	}

	public void setPlanChangeTillDate(Date planChangeTillDate) {
		this.planChangeTillDate = planChangeTillDate;
	}

	@Column(name = "isPlanChangePossibleFromPortal")
	public Boolean getIsPlanChangePossibleFromPortal() {
		return isPlanChangePossibleFromPortal;
	}

	public void setIsPlanChangePossibleFromPortal(Boolean isPlanChangePossibleFromPortal) {
		this.isPlanChangePossibleFromPortal = isPlanChangePossibleFromPortal;
	}

	@Column(name = "isFineApplicable")
	public Boolean getIsFineApplicable() {
		return isFineApplicable;
	}

	public void setIsFineApplicable(Boolean isFineApplicable) {
		this.isFineApplicable = isFineApplicable;
	}

	@Column(name = "isInterestApplicable")
	public Boolean getIsInterestApplicable() {
		return isInterestApplicable;
	}

	public void setIsInterestApplicable(Boolean isInterestApplicable) {
		this.isInterestApplicable = isInterestApplicable;
	}

	@Column(name = "fineRule")
	public String getFineRule() {
		return fineRule;
	}

	public void setFineRule(String fineRule) {
		this.fineRule = fineRule;
	}

	// Stored as the constant's name, so reordering PaymentPlanStatus constants is harmless but
	// renaming one leaves existing rows unreadable.
	@Enumerated(EnumType.STRING)
	@Column(name = "planStatus")
	public PaymentPlanStatus getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(PaymentPlanStatus planStatus) {
		this.planStatus = planStatus;
	}

	// mappedBy makes PaymentPlanSchedule.paymentPlan the owning side, so adding a schedule to this
	// set without setting its paymentPlan leaves the foreign key empty. CascadeType.ALL carries
	// persist, merge, remove, refresh and detach from the plan to each schedule in the set.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentPlan", cascade = CascadeType.ALL)
	public Set<PaymentPlanSchedule> getPaymentPlanSchedules() {
		return this.paymentPlanSchedules;
	}

	public void setPaymentPlanSchedules(Set<PaymentPlanSchedule> paymentPlanSchedules) {
		this.paymentPlanSchedules = paymentPlanSchedules;
	}

	// Same ownership and cascade as the schedules, so removing the plan removes these documents
	// too.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentPlan", cascade = CascadeType.ALL)
	public Set<PaymentPlanDocument> getPaymentPlanDocuments() {
		return paymentPlanDocuments;
	}

	public void setPaymentPlanDocuments(Set<PaymentPlanDocument> paymentPlanDocuments) {
		this.paymentPlanDocuments = paymentPlanDocuments;
	}

	// Same pattern: academy location mappings are persisted and removed together with the plan.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentPlan", cascade = CascadeType.ALL)
	public Set<PaymentPlanAcadLocation> getPaymentPlanAcadLocations() {
		return this.paymentPlanAcadLocations;
	}

	public void setPaymentPlanAcadLocations(Set<PaymentPlanAcadLocation> paymentPlanAcadLocations) {
		this.paymentPlanAcadLocations = paymentPlanAcadLocations;
	}

	// No cascade: enrollments must be saved on their own, and removing a plan does not remove
	// them. Changes to this inverse set are not written; only each enrollment's paymentPlan is.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentPlan")
	public Set<StudentPaymentPlanEnrollment> getStudentPaymentPlanEnrollments() {
		return this.studentPaymentPlanEnrollments;
	}

	public void setStudentPaymentPlanEnrollments(Set<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollments) {
		this.studentPaymentPlanEnrollments = studentPaymentPlanEnrollments;
	}

	// Eager, unlike the other collections, so loading any plan also loads its PaymentPlanDoc rows;
	// cascade works as it does for the schedules.
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "paymentPlan", cascade = CascadeType.ALL)
	public Set<PaymentPlanDoc> getPaymentPlanDocs() {
		return paymentPlanDocs;
	}

	public void setPaymentPlanDocs(Set<PaymentPlanDoc> paymentPlanDocs) {
		this.paymentPlanDocs = paymentPlanDocs;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "planStartDate")
	public Date getPlanStartDate() {
		return planStartDate;
	}

	public void setPlanStartDate(Date planStartDate) {
		this.planStartDate = planStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "planEndDate")
	public Date getPlanEndDate() {
		return planEndDate;
	}

	public void setPlanEndDate(Date planEndDate) {
		this.planEndDate = planEndDate;
	}

	@Column(name = "isAdminApprovalReq")
	public Boolean getIsAdminApprovalReq() {
		return isAdminApprovalReq;
	}

	public void setIsAdminApprovalReq(Boolean isAdminApprovalReq) {
		this.isAdminApprovalReq = isAdminApprovalReq;
	}

	@Column(name = "remark")
	public byte[] getRemark() {
		return remark;
	}

	public void setRemark(byte[] remark) {
		this.remark = remark;
	}
}
