/*
 * Persistent record of one person covered by a fee plan rule, who is referenced as a user, an
 * applicant or a student. It holds join, withdrawal and last-billed dates, flags for installment
 * posting and adhoc-period billing, and a link to a hostel room allotment. The previous rule and
 * previous join date sit beside the current ones as separate columns. Envers copies each change
 * into fee_plan_persons_covered_history, except the admission date, which lives only in memory.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.PersonCoveredJoinType;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the fee_plan_persons_covered database table.
 * 
 */

@Entity
@Table(name = "fee_plan_persons_covered")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_persons_covered_seq")
@Audited
@AuditTable("fee_plan_persons_covered_history")
public class FeePlanPersonsCovered extends BaseEntity {

	private FeePlanRule feePlanRule;
	private FeePersonIdType feePersonIdType;
	private User user;
	private Long joinSequence;
	private Date joinDate;
	private Date withdrawalDate;
	private Date lastBilledDate;
	private Application applicant;
	private Student student;
	/**
	 * These wrapper Booleans, and the ones below, can be null as well as true or false, so
	 * unboxing them without a check throws NullPointerException.
	 */
	private Boolean whetherInstallmentPosted;
	private HostelRoomAllotment hostelRoomAllotment;
	private Date admissionDate;
	private PersonCoveredJoinType joinType;
	/**
	 * This is a separate many-to-one on previousFeePlanRuleId, so replacing feePlanRule leaves
	 * this value unchanged unless its own setter is called.
	 */
	private FeePlanRule previousFeePlanRule;
	private Date previousJoinDate;

	private Boolean isBillScheduledForAdhocPeriod;
	private Boolean isBillingDoneForAdhocPeriod;
	private Boolean isEntryDoneByParentPortal;

	/**
	 * Each lazy join on this entity loads the related row only on first access, inside an open
	 * persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleId")
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "previousFeePlanRuleId")
	public FeePlanRule getPreviousFeePlanRule() {
		return previousFeePlanRule;
	}

	public void setPreviousFeePlanRule(FeePlanRule previousFeePlanRule) {
		this.previousFeePlanRule = previousFeePlanRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * The value is stored as a plain number; nothing here assigns it or checks that it is unique.
	 */
	@Column(name = "joinSequence")
	public Long getJoinSequence() {
		return joinSequence;
	}

	public void setJoinSequence(Long joinSequence) {
		this.joinSequence = joinSequence;
	}

	/**
	 * Join, withdrawal and last-billed dates are kept at DATE precision, so the time of day is
	 * lost on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "joinDate")
	public Date getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "withdrawalDate")
	public Date getWithdrawalDate() {
		return withdrawalDate;
	}

	public void setWithdrawalDate(Date withdrawalDate) {
		this.withdrawalDate = withdrawalDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "lastBilledDate")
	public Date getLastBilledDate() {
		return lastBilledDate;
	}

	public void setLastBilledDate(Date lastBilledDate) {
		this.lastBilledDate = lastBilledDate;
	}

	/**
	 * The value is stored by constant name, so renaming a FeePersonIdType constant leaves existing
	 * rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "feePersonIdType")
	public FeePersonIdType getFeePersonIdType() {
		return feePersonIdType;
	}

	public void setFeePersonIdType(FeePersonIdType feePersonIdType) {
		this.feePersonIdType = feePersonIdType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantId")
	public Application getApplicant() {
		return applicant;
	}

	public void setApplicant(Application applicant) {
		this.applicant = applicant;
	}

	@Column(name = "whetherInstallmentPosted")
	public Boolean getWhetherInstallmentPosted() {
		return whetherInstallmentPosted;
	}

	public void setWhetherInstallmentPosted(Boolean whetherInstallmentPosted) {
		this.whetherInstallmentPosted = whetherInstallmentPosted;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelRoomAllotmentId")
	public HostelRoomAllotment getHostelRoomAllotment() {
		return hostelRoomAllotment;
	}

	public void setHostelRoomAllotment(HostelRoomAllotment hostelRoomAllotment) {
		this.hostelRoomAllotment = hostelRoomAllotment;
	}

	/**
	 * As a transient property, this is never written to the table or the audit history. The value
	 * is lost when the entity is reloaded and must be set again by whoever needs it.
	 */
	@Transient
	public Date getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	/**
	 * Property joinType is mapped to column personJoinedType, so JPQL queries use joinType while
	 * native SQL uses personJoinedType. The value is stored by constant name.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "personJoinedType")
	public PersonCoveredJoinType getJoinType() {
		return joinType;
	}

	public void setJoinType(PersonCoveredJoinType joinType) {
		this.joinType = joinType;
	}

	@Temporal(TemporalType.DATE)
	public Date getPreviousJoinDate() {
		return previousJoinDate;
	}

	public void setPreviousJoinDate(Date previousJoinDate) {
		this.previousJoinDate = previousJoinDate;
	}

	@Column(name = "isBillScheduledForAdhocPeriod")
	public Boolean getIsBillScheduledForAdhocPeriod() {
		return isBillScheduledForAdhocPeriod;
	}

	public void setIsBillScheduledForAdhocPeriod(Boolean isBillScheduledForAdhocPeriod) {
		this.isBillScheduledForAdhocPeriod = isBillScheduledForAdhocPeriod;
	}

	@Column(name = "isBillingDoneForAdhocPeriod")
	public Boolean getIsBillingDoneForAdhocPeriod() {
		return isBillingDoneForAdhocPeriod;
	}

	public void setIsBillingDoneForAdhocPeriod(Boolean isBillingDoneForAdhocPeriod) {
		this.isBillingDoneForAdhocPeriod = isBillingDoneForAdhocPeriod;
	}

	@Column(name = "isEntryDoneByParentPortal")
	public Boolean getIsEntryDoneByParentPortal() {
		return isEntryDoneByParentPortal;
	}

	public void setIsEntryDoneByParentPortal(Boolean isEntryDoneByParentPortal) {
		this.isEntryDoneByParentPortal = isEntryDoneByParentPortal;
	}

}
