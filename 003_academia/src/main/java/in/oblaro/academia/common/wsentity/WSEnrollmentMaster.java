/*
 * Carries one enrollment payment record between services as a JAXB-bindable bean: transaction and
 * receipt figures, numeric ids linking admission, student, seat configuration, portal, payment
 * term and fee payer, and two nested sets of related records. Every member is a plain getter or
 * setter over a private field, so no value is checked, derived or defaulted except the two sets.
 * Under JAXB's default access, each public getter and setter pair maps to an XML element named
 * from the property, for example getIsPayLater to isPayLater.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnrollmentMaster extends WSBaseEntity {

	private String txnid;

	private String status;

	/**
	 * Amounts are Double, so null means not supplied and any arithmetic on them is binary floating
	 * point. Nothing here rounds to currency units or ties the receipt amount to the transaction
	 * fees.
	 */
	private Double receiptAmount;

	/**
	 * Dates are mutable java.util.Date objects stored and returned by reference, so a caller that
	 * changes one after setting it also changes this record.
	 */
	private Date transactionDate;

	private Long receiptId;

	/**
	 * Boolean wrappers allow three states: null, true and false. Unboxing a null value, for
	 * example in an if test, throws NullPointerException.
	 */
	private Boolean whetherSettled;

	private String receiptFor;

	private Double transactionFees;

	private Long admissionId;

	private Long studentId;

	private Long progBatchSeatConfigId;

	private Date lastUpdate;

	private WSNameValue lastUpdatedBy;

	/**
	 * Starts as an empty HashSet with initial capacity 0, so the getter returns a usable set until
	 * a setter call replaces it, possibly with null.
	 */
	private Set<WSOnlineEnrollment> onlineEnrollments = new HashSet<WSOnlineEnrollment>(0);

	private String periods;

	private Long portalId;

	private Long paymentTermId;

	private Boolean isPayLater;

	/**
	 * Kept as one string; this class does not split or parse the ids it holds.
	 */
	private String onlineMasterIds;

	private Long feePayerId;

	private Set<WSStudentServiceRequestPayDetails> studentServiceRequestPayDetails = new HashSet<WSStudentServiceRequestPayDetails>(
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

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public WSNameValue getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(WSNameValue lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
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

	/**
	 * Returns the live set, not a copy, so adding or removing elements through it changes this
	 * record directly.
	 */
	public Set<WSOnlineEnrollment> getOnlineEnrollments() {
		return onlineEnrollments;
	}

	public void setOnlineEnrollments(Set<WSOnlineEnrollment> onlineEnrollments) {
		this.onlineEnrollments = onlineEnrollments;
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

	public String getOnlineMasterIds() {
		return onlineMasterIds;
	}

	public void setOnlineMasterIds(String onlineMasterIds) {
		this.onlineMasterIds = onlineMasterIds;
	}

	public Long getFeePayerId() {
		return feePayerId;
	}

	public void setFeePayerId(Long feePayerId) {
		this.feePayerId = feePayerId;
	}

	public Set<WSStudentServiceRequestPayDetails> getStudentServiceRequestPayDetails() {
		return studentServiceRequestPayDetails;
	}

	public void setStudentServiceRequestPayDetails(
			Set<WSStudentServiceRequestPayDetails> studentServiceRequestPayDetails) {
		this.studentServiceRequestPayDetails = studentServiceRequestPayDetails;
	}

	public Boolean getIsAdmissionComDone() {
		return isAdmissionComDone;
	}

	public void setIsAdmissionComDone(Boolean isAdmissionComDone) {
		this.isAdmissionComDone = isAdmissionComDone;
	}

}
