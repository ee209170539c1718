/*
 * Holds one online payment transaction, its receipt values and a set of WSOnlinePayment children
 * as a plain bean that JAXB can bind as an XML root element. Every getter returns its field and
 * every setter stores its argument without checks. The transaction date is the only value with
 * custom input handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSOnlinePaymentMaster extends WSBaseEntity {

	private String txnid;
	private String status;
	private Double receiptAmount;
	private Date transactionDate;
	private Long receiptId;
	private Boolean whetherSettled;
	private String receiptFor;
	private String merchantId;
	
	/**
	 * Starts as an empty HashSet, so getOnlinePayments is non-null until setOnlinePayments
	 * replaces it. Entries that are equal by WSOnlinePayment's equals and hashCode collapse into
	 * one.
	 */
	private Set<WSOnlinePayment> onlinePayments = new HashSet<WSOnlinePayment>(0);

	
	private Double transactionFees;
	
	
	
	public String getTxnid() {
		return txnid;
	}

	public String getStatus() {
		return status;
	}

	public Double getReceiptAmount() {
		return receiptAmount;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public Long getReceiptId() {
		return receiptId;
	}

	public Boolean getWhetherSettled() {
		return whetherSettled;
	}

	public String getReceiptFor() {
		return receiptFor;
	}

	/**
	 * Returns the live set, not a copy, so adding to the result changes this object.
	 */
	public Set<WSOnlinePayment> getOnlinePayments() {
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

	/**
	 * The codehaus Jackson mapper uses DateDeserializer when it reads this property from JSON.
	 * Writing the property out is not affected by this annotation.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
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

	public void setOnlinePayments(Set<WSOnlinePayment> onlinePayments) {
		this.onlinePayments = onlinePayments;
	}

	public Double getTransactionFees() {
		return transactionFees;
	}

	public void setTransactionFees(Double transactionFees) {
		this.transactionFees = transactionFees;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	
	
	

}
