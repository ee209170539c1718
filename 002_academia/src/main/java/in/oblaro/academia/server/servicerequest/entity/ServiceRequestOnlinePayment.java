/*
 * Maps one row of service_request_online_payment through JPA property access: the @Column
 * annotations sit on the getters, so Hibernate reads and writes each value through its getter and
 * setter pair rather than the field. Envers copies every insert, update and delete of a row into
 * service_request_online_payment_history. New ids come from the generator named "generator",
 * backed by service_request_online_payment_seq. The class holds no logic, so every value is only
 * what its callers set.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An online payment made for a service request: the gateway transaction, the amount and the
 * receipt it produced. Related records are held as bare ids, as in WSServiceRequestOnlinePayment.
 */
@Audited
@AuditTable("service_request_online_payment_history")
@Entity
@Table(name = "service_request_online_payment")
@SequenceGenerator(name = "generator", sequenceName = "service_request_online_payment_seq")
public class ServiceRequestOnlinePayment extends BaseEntity {

	/**
	 * Every property uses a wrapper type, so each can hold null, and a null whetherSettled is
	 * distinct from false.
	 */
	private String txnid;
	private String status;
	private Double receiptAmount;
	private Date transactionDate;
	private Long receiptId;
	private Boolean whetherSettled;
	private String receiptFor;
	private Double transactionFees;
	private Long feePlanRuleStageId;
	/**
	 * The property and its column are both spelled serviceRequstSettingId, so HQL queries must use
	 * that spelling.
	 */
	private Long serviceRequstSettingId;
	private Long studentId;
	private Long currencyId;

	@Column(name = "txnid")
	public String getTxnid() {
		return txnid;
	}

	public void setTxnid(String txnid) {
		this.txnid = txnid;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "receiptAmount")
	public Double getReceiptAmount() {
		return receiptAmount;
	}

	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, unlike the DATE-typed columns of the
	 * DataToBeChanged subclasses.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "transactionDate")
	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	@Column(name = "receiptId")
	public Long getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(Long receiptId) {
		this.receiptId = receiptId;
	}

	@Column(name = "whetherSettled")
	public Boolean getWhetherSettled() {
		return whetherSettled;
	}

	public void setWhetherSettled(Boolean whetherSettled) {
		this.whetherSettled = whetherSettled;
	}

	@Column(name = "receiptFor")
	public String getReceiptFor() {
		return receiptFor;
	}

	public void setReceiptFor(String receiptFor) {
		this.receiptFor = receiptFor;
	}

	@Column(name = "transactionFees")
	public Double getTransactionFees() {
		return transactionFees;
	}

	public void setTransactionFees(Double transactionFees) {
		this.transactionFees = transactionFees;
	}

	@Column(name = "feePlanRuleStageId")
	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	@Column(name = "serviceRequstSettingId")
	public Long getServiceRequstSettingId() {
		return serviceRequstSettingId;
	}

	public void setServiceRequstSettingId(Long serviceRequstSettingId) {
		this.serviceRequstSettingId = serviceRequstSettingId;
	}

	@Column(name = "studentId")
	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	@Column(name = "currencyId")
	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}
}
