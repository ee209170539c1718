/*
 * Holds one row of a payments-received grid: receipt and bill references, fee head, three dates,
 * fee, discount, payable, paid and pending amounts, and currency-conversion details. All values
 * are set and read through plain accessors with no logic between them. @XmlRootElement lets JAXB
 * marshal an instance as a root element. The three date setters send JSON input through
 * DateDeserializer. No equals, hashCode or toString is declared in this class.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB needs a no-argument constructor; none is declared, so the implicit default one serves.
 */
@XmlRootElement
public class WSPaymentReceivedGrid extends WSBaseEntity{
	
	private String receiptNo;
	
	private RaiseBillType raiseBillType;
	
	private String feeHeadName;
	
	/**
	 * The three dates are stored by reference and may each be null independently.
	 */
	private Date  billingDate;
	
	private Date  dueDate;
	
	private Date  paymentDate;
	
	/**
	 * Each amount is set on its own. Nothing here derives pending from payable and paid or payable
	 * from fee and discount, so keeping them consistent is up to whoever fills the row.
	 */
	private Double feeAmount;
	
	private Double discountAmount;
	
	private Double amountPayable;
	
	private Double paidAmount;
	
	private Double pendingAmount;
	
	/**
	 * Wrapper Long ids stay null until set, so an absent reference is distinguishable from id 0.
	 */
	private Long receiptHeaderId;
	
	private Long billHeaderId;
	
	private Long feeStageHeadConfigId;
	
	private Long billFeePlanRuleStageId;

	private VoucherMode voucherMode;
	
	private Long currencyId;

	private ReceiptType receiptType;

	private String billType;
	
	private ReceiptStatus receiptStatus;
	
	/**
	 * A Boolean wrapper has three states, true, false and null. Code reading it must handle null
	 * before unboxing, or it gets a NullPointerException.
	 */
	private Boolean whetherDisplayTotal;

	private Double convertedAmount;
	
	private String baseCurrencyCode;
	
	/**
	 * The rate is kept as a String, so any arithmetic on it needs parsing by the caller.
	 */
	private String currencyExchangeRate;
	
	private String currencyName;
	
	private Long baseCurrencyId;
	
	private String conversionType;
	
	private String baseCurrencyName;
	
	private Long studentId;
	
	/**
	 * Independent of feeHeadName; setting one does not touch the other.
	 */
	private String singleFeeHeadName;

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * The annotation sits on the setter, so it only shapes how JSON is read into this field.
	 * Writing the field out uses the getter with the mapper's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getAmountPayable() {
		return amountPayable;
	}

	public void setAmountPayable(Double amountPayable) {
		this.amountPayable = amountPayable;
	}

	public Double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(Double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public Double getPendingAmount() {
		return pendingAmount;
	}

	public void setPendingAmount(Double pendingAmount) {
		this.pendingAmount = pendingAmount;
	}

	public Long getReceiptHeaderId() {
		return receiptHeaderId;
	}

	public void setReceiptHeaderId(Long receiptHeaderId) {
		this.receiptHeaderId = receiptHeaderId;
	}

	public Long getBillHeaderId() {
		return billHeaderId;
	}

	public void setBillHeaderId(Long billHeaderId) {
		this.billHeaderId = billHeaderId;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}

	public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
		this.billFeePlanRuleStageId = billFeePlanRuleStageId;
	}

	/**
	 * The matching setter sits further down, after the receipt-status accessors.
	 */
	public Long getCurrencyId() {
		return currencyId;
	}


	public  ReceiptStatus getReceiptStatus() {
		return receiptStatus;
	}
	

	public void setReceiptStatus(ReceiptStatus receiptStatus) {
		this.receiptStatus = receiptStatus;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	/**
	 * May return null, and callers must not unbox it without a check.
	 */
	public Boolean getWhetherDisplayTotal() {
		return whetherDisplayTotal;
	}

	public void setWhetherDisplayTotal(Boolean whetherDisplayTotal) {
		this.whetherDisplayTotal = whetherDisplayTotal;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	
	public Double getConvertedAmount() {
		return convertedAmount;
	}
	
	public void setConvertedAmount(Double convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	public String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode) {
		this.baseCurrencyCode = baseCurrencyCode;
	}
	
	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}
	
	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}
	
	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}
	
	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}
	
	public String getConversionType() {
		return conversionType;
	}
	
	public void setConversionType(String conversionType) {
		this.conversionType = conversionType;
	}
	
	public String getBaseCurrencyName() {
		return baseCurrencyName;
	}
	
	public void setBaseCurrencyName(String baseCurrencyName) {
		this.baseCurrencyName = baseCurrencyName;
	}
	
	public Long getStudentId() {
		return studentId;
	}
	
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getSingleFeeHeadName() {
		return singleFeeHeadName;
	}

	public void setSingleFeeHeadName(String singleFeeHeadName) {
		this.singleFeeHeadName = singleFeeHeadName;
	}
}
