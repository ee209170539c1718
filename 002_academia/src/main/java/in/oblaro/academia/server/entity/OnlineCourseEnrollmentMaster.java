/*
 * Holds one payment transaction in online_course_enrollment_master, and Envers audits it into
 * online_course_enrollment_master_history. The record carries the transaction id, status, amounts,
 * date and receipt references. It owns two child collections, OnlineCourseEnrollment lines and
 * StudentServiceRequestPayDetails records, and both are mapped by a child-side back-reference
 * named onlineCourseEnrollmentMaster. Both collections cascade every operation, so persisting,
 * merging or removing the master does the same to the children currently in its sets, but only the
 * children's own references write the join column.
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

/**
 * Registers the sequence online_course_enrollment_master_seq under the generator name generator.
 * The class declares no id property of its own, so the key comes from BaseEntity.
 */
@Audited
@AuditTable(value = "online_course_enrollment_master_history")
@Entity
@Table(name = "online_course_enrollment_master")
@SequenceGenerator(name = "generator", sequenceName = "online_course_enrollment_master_seq")
public class OnlineCourseEnrollmentMaster extends BaseEntity {

	private String txnid;
	private String status;
	private Double receiptAmount;
	private Date transactionDate;
	private Long receiptId;
	private Boolean whetherSettled;
	private String receiptFor;
	private Long studentId;
	private Double transactionFees;
	private Long progBatchSeatConfigId;
	/**
	 * Starts as an empty set so a new master can take children without a null check; HashSet
	 * membership relies on the children's equals and hashCode.
	 */
	private Set<OnlineCourseEnrollment> onlineEnrollments = new HashSet<OnlineCourseEnrollment>(0);
	private String periods;
	private Long portalId;
	private Long paymentTermId;
	private Boolean isPayLater;
	private Long feePayerId;
	private Set<StudentServiceRequestPayDetails> studentServiceRequestPayDetails = new HashSet<StudentServiceRequestPayDetails>(
			0);
	private Boolean isAdmissionComDone;

	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public Long getPaymentTermId() {
		return paymentTermId;
	}

	public void setPaymentTermId(Long paymentTermId) {
		this.paymentTermId = paymentTermId;
	}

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

	public String getPeriods() {
		return periods;
	}

	public void setPeriods(String periods) {
		this.periods = periods;
	}

	public Boolean getIsPayLater() {
		return isPayLater;
	}

	public void setIsPayLater(Boolean isPayLater) {
		this.isPayLater = isPayLater;
	}

	/**
	 * The cascade is ALL without orphanRemoval, so removing an enrollment from this set does not
	 * delete its row. The row keeps its join column until the child's own master reference is
	 * changed.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "onlineCourseEnrollmentMaster", cascade = CascadeType.ALL)
	public Set<OnlineCourseEnrollment> getOnlineEnrollments() {
		return onlineEnrollments;
	}

	/**
	 * Replacing the set does not update any child's master reference, so
	 * setOnlineCourseEnrollmentMaster must still be called on each child that is added.
	 */
	public void setOnlineEnrollments(Set<OnlineCourseEnrollment> onlineEnrollments) {
		this.onlineEnrollments = onlineEnrollments;
	}

	public Long getFeePayerId() {
		return feePayerId;
	}

	public void setFeePayerId(Long feePayerId) {
		this.feePayerId = feePayerId;
	}

	/**
	 * mappedBy names onlineCourseEnrollmentMaster, so StudentServiceRequestPayDetails must expose
	 * a property of that name holding this master. The same cascade and removal rules as
	 * onlineEnrollments apply.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "onlineCourseEnrollmentMaster", cascade = CascadeType.ALL)
	public Set<StudentServiceRequestPayDetails> getStudentServiceRequestPayDetails() {
		return studentServiceRequestPayDetails;
	}

	public void setStudentServiceRequestPayDetails(
			Set<StudentServiceRequestPayDetails> studentServiceRequestPayDetails) {
		this.studentServiceRequestPayDetails = studentServiceRequestPayDetails;
	}

	public Boolean getIsAdmissionComDone() {
		return isAdmissionComDone;
	}

	public void setIsAdmissionComDone(Boolean isAdmissionComDone) {
		this.isAdmissionComDone = isAdmissionComDone;
	}
}
