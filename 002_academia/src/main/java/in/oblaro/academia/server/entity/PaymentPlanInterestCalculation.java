/*
 * Stores a row in payment_plan_interest_calculation for a student and a payment plan schedule,
 * holding an outstanding amount, a day count, from and till dates, a month label, a bill-added
 * flag and an optional BillHeader reference. Envers copies each change into
 * payment_plan_interest_calculation_history. All three references are lazy joins. The from, till
 * and month properties carry no column annotations, so JPA defaults name their columns after the
 * properties.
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
@AuditTable(value = "payment_plan_interest_calculation_history")
@Entity
@Table(name = "payment_plan_interest_calculation")
@SequenceGenerator(name = "generator", sequenceName = "payment_plan_interest_calculation_seq")
public class PaymentPlanInterestCalculation extends BaseEntity {

	private Double totalOutstandingAmount;
	private BillHeader billHeader;
	private Student student;
	private PaymentPlanSchedule paymentPlanSchedule;
	private Long totalDays;
	private Boolean isBillAdded;
	/**
	 * Set to the current time when the object is constructed, so a new row gets a creation date
	 * without the caller setting one; loading an existing row replaces it with the stored value.
	 */
	private Date creationDateTime = new Date();

	private Date intrestFromDate;
	private Date intrestTillDate;
	private String intrestGeneratedForMonth;

	@Column(name = "totalOutstandingAmount")
	public Double getTotalOutstandingAmount() {
		return totalOutstandingAmount;
	}

	public void setTotalOutstandingAmount(Double totalOutstandingAmount) {
		this.totalOutstandingAmount = totalOutstandingAmount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billHeaderId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentPlanScheduleId")
	public PaymentPlanSchedule getPaymentPlanSchedule() {
		return paymentPlanSchedule;
	}

	public void setPaymentPlanSchedule(PaymentPlanSchedule paymentPlanSchedule) {
		this.paymentPlanSchedule = paymentPlanSchedule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	/**
	 * TemporalType.DATE drops the time of day on storage, so a row created at 14:30 reads back as
	 * midnight of the same day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "creationDateTime")
	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}

	@Column(name = "totalDays")
	public Long getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(Long totalDays) {
		this.totalDays = totalDays;
	}

	/**
	 * Boolean wrapper in a nullable column, so a new row holds null until the flag is set, and
	 * null is distinct from false.
	 */
	@Column(name = "isBillAdded")
	public Boolean getIsBillAdded() {
		return isBillAdded;
	}

	public void setIsBillAdded(Boolean isBillAdded) {
		this.isBillAdded = isBillAdded;
	}

	public Date getIntrestFromDate() {
		return intrestFromDate;
	}

	public void setIntrestFromDate(Date intrestFromDate) {
		this.intrestFromDate = intrestFromDate;
	}

	public Date getIntrestTillDate() {
		return intrestTillDate;
	}

	public void setIntrestTillDate(Date intrestTillDate) {
		this.intrestTillDate = intrestTillDate;
	}

	public String getIntrestGeneratedForMonth() {
		return intrestGeneratedForMonth;
	}

	public void setIntrestGeneratedForMonth(String intrestGeneratedForMonth) {
		this.intrestGeneratedForMonth = intrestGeneratedForMonth;
	}

}
