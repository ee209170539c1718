/*
 * Describes a registration period under a RegistrationTermSetupDetail: one date range, a second
 * range in the student fields, an auto-approval flag and a late-fee flag. All four dates are
 * stored as plain dates with no time of day. Envers versions each change in
 * term_wise_period_registration_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "term_wise_period_registration_history")
@Entity
@Table(name = "term_wise_period_registration")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_period_registration_seq")

public class TermwisePeriodRegistration extends BaseEntity {

	private RegistrationTermSetupDetail registrationTermSetupDetail;
	private Date periodStartDate;
	private Date periodEndDate;
	/**
	 * Boxed flags with no default, so whetherAutoApproved and whetherLateFeeApplicable can both be
	 * null, and callers must treat null as distinct from true and false.
	 */
	private Boolean whetherAutoApproved;

	private Date studentPeriodStartDate;
	private Date studentPeriodEndDate;

	 private Boolean whetherLateFeeApplicable;


	/**
	 * Lazy owning reference stored in registrationTermSetupDetailId, the same column name and
	 * target used by TermwiseCourseRegistration.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "registrationTermSetupDetailId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}

	public void setRegistrationTermSetupDetail(RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}

	/**
	 * DATE drops any time part on save, so an end date read back is midnight at the start of that
	 * day, and a plain comparison with a current timestamp treats most of that last day as already
	 * past.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name ="periodStartDate")
	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name ="periodEndDate")
	public Date getPeriodEndDate() {
		return periodEndDate;
	}

	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}

	public Boolean getWhetherAutoApproved() {
		return whetherAutoApproved;
	}

	public void setWhetherAutoApproved(Boolean whetherAutoApproved) {
		this.whetherAutoApproved = whetherAutoApproved;
	}

	@Temporal(TemporalType.DATE)
	@Column(name ="studentPeriodStartDate")
	public Date getStudentPeriodStartDate() {
		return studentPeriodStartDate;
	}

	public void setStudentPeriodStartDate(Date studentPeriodStartDate) {
		this.studentPeriodStartDate = studentPeriodStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name ="studentPeriodEndDate")
	public Date getStudentPeriodEndDate() {
		return studentPeriodEndDate;
	}

	public void setStudentPeriodEndDate(Date studentPeriodEndDate) {
		this.studentPeriodEndDate = studentPeriodEndDate;
	}

	public Boolean getWhetherLateFeeApplicable() {
		return whetherLateFeeApplicable;
	}

	public void setWhetherLateFeeApplicable(Boolean whetherLateFeeApplicable) {
		this.whetherLateFeeApplicable = whetherLateFeeApplicable;
	}




}
