/*
 * Maps one row of online_payment_master: a single online transaction's id, status, amount, fees,
 * date, receipt link and settlement flags, plus the OnlinePayment rows tied to it. Each property
 * is a getter/setter pair whose getter carries the JPA mapping. Envers writes every change to
 * online_payment_master_history. The payment rows hold the join, so links are made from the
 * OnlinePayment side.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("online_payment_master_history")
@Entity
@Table(name = "online_payment_master")
@SequenceGenerator(name = "generator", sequenceName = "online_payment_master_seq")
public class OnlinePaymentMaster extends BaseEntity {

	private String txnid;
	private String status;
	private Double receiptAmount;
	private Date transactionDate;
	private Long receiptId;
	/**
	 * Boolean wrappers read back as null when the column is empty, and unboxing such a flag to
	 * boolean throws NullPointerException.
	 */
	private Boolean whetherSettled;
	private String receiptFor;
	/**
	 * Starts as an empty set, so a new master can take payments without a null check.
	 */
	private Set<OnlinePayment> onlinePayments = new HashSet<OnlinePayment>(0);
	private Double transactionFees;
	private Boolean isSettlementDoneCorrectly;
	private String remark;
	
	@Column(name = "txnid")
	public String getTxnid() {
		return txnid;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	@Column(name = "receiptAmount")
	public Double getReceiptAmount() {
		return receiptAmount;
	}

	@Column(name = "transactionDate")
	public Date getTransactionDate() {
		return transactionDate;
	}

	@Column(name = "receiptId")
	public Long getReceiptId() {
		return receiptId;
	}

	@Column(name = "whetherSettled")
	public Boolean getWhetherSettled() {
		return whetherSettled;
	}

	@Column(name = "receiptFor")
	public String getReceiptFor() {
		return receiptFor;
	}

	/**
	 * mappedBy makes OnlinePayment's onlinePaymentMaster property the owning side, so adding to
	 * this set alone writes no foreign key and the back-reference must be set too. CascadeType.ALL
	 * carries persist, merge and remove to the payments, so deleting a master deletes its
	 * payments. LAZY means the set loads on first access, which needs an open session.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "onlinePaymentMaster", cascade = CascadeType.ALL)
	public Set<OnlinePayment> getOnlinePayments() {
		return onlinePayments;
	}

	public void setTxnid(String txnid) {
		this.txnid = txnid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public void setReceiptId(Long receiptId) {
		this.receiptId = receiptId;
	}

	public void setWhetherSettled(Boolean whetherSettled) {
		this.whetherSettled = whetherSettled;
	}

	public void setReceiptFor(String receiptFor) {
		this.receiptFor = receiptFor;
	}

	public void setOnlinePayments(Set<OnlinePayment> onlinePayments) {
		this.onlinePayments = onlinePayments;
	}

	@Column(name = "transactionFees")
	public Double getTransactionFees() {
		return transactionFees;
	}

	public void setTransactionFees(Double transactionFees) {
		this.transactionFees = transactionFees;
	}

	@Column(name = "isSettlementDoneCorrectly")
	public Boolean getIsSettlementDoneCorrectly() {
		return isSettlementDoneCorrectly;
	}

	public void setIsSettlementDoneCorrectly(Boolean isSettlementDoneCorrectly) {
		this.isSettlementDoneCorrectly = isSettlementDoneCorrectly;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
