/*
 * Records a finance hold placed on a student and the configurations it applies to: seat, period
 * and hold criteria. It also holds the hold's status, its amounts and, once lifted, who unblocked
 * it, how and when. Associations are lazy many-to-one links, and both enums are stored by name.
 * Envers copies every persisted column to student_finance_hold_history on each change. pendingFee
 * exists only on the object and is never written to the table or its history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.UnblockType;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "student_finance_hold_history")
@Entity
@Table(name = "student_finance_hold")
@SequenceGenerator(name = "generator", sequenceName = "student_finance_hold_seq")
public class StudentFinanceHold extends BaseEntity{
	private Student student;
	private ProgramBatchSeatConfiguration progBatchSeatConfig;
	private ProgramBatchPeriodConfiguration progBatchPeriodConfig;
	private FinanceHoldCriteria financeHoldCriteria;
	private FinanceHoldStatus financeHoldStatus;
	private User unblockedBy;
	private UnblockType unblockType;
	/**
	 * Nothing in this class fills createdDate or unblockedDate. They stay null until a caller sets
	 * them.
	 */
	private Date createdDate;
	private Date unblockedDate;
	/**
	 * The amounts are held as binary floating-point Double values, and precision and scale shape
	 * only the column. For example, 0.1 + 0.2 is 0.30000000000000004 in memory before the database
	 * rounds it to two places.
	 */
	private Double billableAmount;
	private Double percentage;
	private Double pendingAmount;
	private Double conditionAmount;
	private String remarks;
	private Double pendingFee;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="studentId")
	public Student getStudent() {
		return student;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="programBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="financeHoldCriteriaId")
	public FinanceHoldCriteria getFinanceHoldCriteria() {
		return financeHoldCriteria;
	}
	
	/**
	 * With EnumType.STRING the constant's name is stored in the status column. Renaming a
	 * FinanceHoldStatus constant would leave existing rows unreadable, while reordering the
	 * constants has no effect.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name="status")
	public FinanceHoldStatus getFinanceHoldStatus() {
		return financeHoldStatus;
	}
	
	/**
	 * Unlike the other links, this join column reuses the property name unblockedBy instead of
	 * ending in Id.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="unblockedBy")
	public User getUnblockedBy() {
		return unblockedBy;
	}
	
	public void setStudent(Student student) {
		this.student = student;
	}
	public void setProgBatchSeatConfig(ProgramBatchSeatConfiguration progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}
	public void setFinanceHoldCriteria(FinanceHoldCriteria financeHoldCriteria) {
		this.financeHoldCriteria = financeHoldCriteria;
	}
	public void setFinanceHoldStatus(FinanceHoldStatus financeHoldStatus) {
		this.financeHoldStatus = financeHoldStatus;
	}
	public void setUnblockedBy(User unblockedBy) {
		this.unblockedBy = unblockedBy;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}


	public void setProgBatchPeriodConfig(ProgramBatchPeriodConfiguration progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}
	
	
	/**
	 * unblockType is stored by name in the same way as the status, so the same rule on renaming
	 * constants applies.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name="unblockType")
	public UnblockType getUnblockType() {
		return unblockType;
	}


	public void setUnblockType(UnblockType unblockType) {
		this.unblockType = unblockType;
	}
	
	@Column(name = "createdDate",length=10)
	public Date getCreatedDate() {
		return createdDate;
	}
	
	@Column(name = "unblockedDate",length=10)
	public Date getUnblockedDate() {
		return unblockedDate;
	}
	
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	
	public void setUnblockedDate(Date unblockedDate) {
		this.unblockedDate = unblockedDate;
	}
	
	/**
	 * The four amount columns are independent. No getter or setter here derives one amount from
	 * another, so any relation between them is kept by the code that sets them.
	 */
	@Column(name = "billableAmount",precision=20,scale=2)
	public Double getBillableAmount() {
		return billableAmount;
	}
	
	@Column(name = "percentage",precision=20,scale=2)
	public Double getPercentage() {
		return percentage;
	}
	
	@Column(name = "pendingAmount",precision=20,scale=2)
	public Double getPendingAmount() {
		return pendingAmount;
	}
	
	@Column(name = "conditionAmount",precision=20,scale=2)
	public Double getConditionAmount() {
		return conditionAmount;
	}
	
	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}
	
	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}
	
	public void setPendingAmount(Double pendingAmount) {
		this.pendingAmount = pendingAmount;
	}
	
	public void setConditionAmount(Double conditionAmount) {
		this.conditionAmount = conditionAmount;
	}


	public String getRemarks() {
		return remarks;
	}


	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}


	@Transient
	public Double getPendingFee() {
		return pendingFee;
	}


	public void setPendingFee(Double pendingFee) {
		this.pendingFee = pendingFee;
	}

	
	
}
