/*
 * Holds a payment transaction in online_enrollment_master, with Envers history in
 * online_enrollment_master_history. It owns the OnlineEnrollment lines that point back to it. Its
 * fields are the first ten of OnlineCourseEnrollmentMaster and it has no others. Every persist,
 * merge or remove on a master cascades to the children in onlineEnrollments.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "online_enrollment_master_history")
@Entity
@Table(name = "online_enrollment_master")
@SequenceGenerator(name = "generator", sequenceName = "online_enrollment_master_seq")
public class OnlineEnrollmentMaster extends BaseEntity {
	
	private String txnid;
	private String status;
	private Double receiptAmount;
	private Date transactionDate;
	private Long receiptId;
	/**
	 * Starts null, so a fresh master is neither settled nor unsettled until this is set.
	 */
	private Boolean whetherSettled;
	private String receiptFor;
	private Long studentId;
	private Double transactionFees;
	private Long progBatchSeatConfigId;
	/**
	 * Empty on construction so children can be added at once. Each added OnlineEnrollment still
	 * needs setOnlineEnrollmentMaster, because this inverse set does not write the join column.
	 */
	private Set<OnlineEnrollment> onlineEnrollments = new HashSet<OnlineEnrollment>(0);
	
	public String getTxnid() {
		return txnid;
	}
	public void setTxnid(String txnid) {
		this.txnid = txnid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Double getReceiptAmount() {
		return receiptAmount;
	}
	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}
	public Date getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	public Long getReceiptId() {
		return receiptId;
	}
	public void setReceiptId(Long receiptId) {
		this.receiptId = receiptId;
	}
	public Boolean getWhetherSettled() {
		return whetherSettled;
	}
	public void setWhetherSettled(Boolean whetherSettled) {
		this.whetherSettled = whetherSettled;
	}
	public String getReceiptFor() {
		return receiptFor;
	}
	public void setReceiptFor(String receiptFor) {
		this.receiptFor = receiptFor;
	}
	public Double getTransactionFees() {
		return transactionFees;
	}
	public void setTransactionFees(Double transactionFees) {
		this.transactionFees = transactionFees;
	}
	
	/**
	 * Without orphanRemoval, taking a child out of this set leaves its row and its master link in
	 * place; the child must be deleted explicitly to remove it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "onlineEnrollmentMaster", cascade = CascadeType.ALL)
	public Set<OnlineEnrollment> getOnlineEnrollments() {
		return onlineEnrollments;
	}
	public void setOnlineEnrollments(Set<OnlineEnrollment> onlineEnrollments) {
		this.onlineEnrollments = onlineEnrollments;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}
	public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}
}
