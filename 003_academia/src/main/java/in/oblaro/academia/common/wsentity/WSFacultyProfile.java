/*
 * Mutable bean carrying payment and fee values: voucher number and mode, amounts, receipt number
 * and status, instrument details, fee head and plan, billing type and currency data. Each field is
 * reached only through its own getter and setter, with no computation or validation between
 * fields. The class is a JAXB root element and extends WSBaseEntity for its shared fields. For
 * JSON, the instrument-date setter alone names a custom Jackson deserializer; every other property
 * uses the mapper's default handling.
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
 * Marks the class as a JAXB root element; with no name given, JAXB derives the element name from
 * the class name.
 */
@XmlRootElement
public class WSFacultyProfile extends WSBaseEntity {

	private String paymentVoucherNo;
	private VoucherMode voucherMode;
	/**
	 * Amounts are boxed Doubles, so an unset value reads as null rather than zero and callers
	 * doing arithmetic must check for null first.
	 */
	private Double amount;
	private Date transactionDate;
	private String receiptNo;
	/**
	 * Adjusted and balance amounts are stored as given; nothing here derives balance from amount
	 * minus adjusted amount.
	 */
	private Double adjustedAmount;
	private Double balanceAmount;
	private String instrumentNo;
	private Date instrumentDate;
	private String bankName;
	private String serviceName;
	private Double feeAmount;
	private String feeHead;
	private String feePlan;
	private Double discountAmount;
	private Double billableAmount;
	private Long currencyId;
	/**
	 * The String bill type and the RaiseBillType enum are held separately and never checked
	 * against each other.
	 */
	private String billType;
	private RaiseBillType raiseBillType;
	/**
	 * Boxed Boolean, so three states are possible: true, false and null when the value was never
	 * set.
	 */
	private Boolean whetherDisplayTotal;
	/**
	 * Exchange rate is kept as a String and never parsed here, so convertedAmount is not computed
	 * from amount and rate; whoever fills the bean must supply both.
	 */
	private String currencyExchangeRate;
	private Double convertedAmount;

	/**
	 * Base currency id and name are set independently; nothing keeps the name matching the id.
	 */
	private Long baseCurrencyId;
	private String baseCurrencyName;
	
	/**
	 * Receipt type and status are enums; JSON or XML input carrying a value outside the enum
	 * constants fails to bind rather than being stored.
	 */
	private ReceiptType receiptType;
	private ReceiptStatus receiptStatus;
	private String singleFeeHeadName;
	
	

	public String getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(String feeHead) {
		this.feeHead = feeHead;
	}

	public String getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(String feePlan) {
		this.feePlan = feePlan;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getBillableAmount() {
		return billableAmount;
	}

	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getPaymentVoucherNo() {
		return paymentVoucherNo;
	}

	public void setPaymentVoucherNo(String paymentVoucherNo) {
		this.paymentVoucherNo = paymentVoucherNo;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public Date getInstrumentDate() {
		return instrumentDate;
	}

	/**
	 * Only this date runs through DateDeserializer when read from JSON; transactionDate, which has
	 * no annotation, uses Jackson's default Date parsing, so the two dates may accept different
	 * input formats.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public Boolean getWhetherDisplayTotal() {
		return whetherDisplayTotal;
	}

	public void setWhetherDisplayTotal(Boolean whetherDisplayTotal) {
		this.whetherDisplayTotal = whetherDisplayTotal;
	}

	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}

	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}

	public Double getConvertedAmount() {
		return convertedAmount;
	}

	public void setConvertedAmount(Double convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	public String getBaseCurrencyName() {
		return baseCurrencyName;
	}

	public void setBaseCurrencyName(String baseCurrencyName) {
		this.baseCurrencyName = baseCurrencyName;
	}

	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	public ReceiptStatus getReceiptStatus() {
		return receiptStatus;
	}

	public void setReceiptStatus(ReceiptStatus receiptStatus) {
		this.receiptStatus = receiptStatus;
	}

	public String getSingleFeeHeadName() {
		return singleFeeHeadName;
	}

	public void setSingleFeeHeadName(String singleFeeHeadName) {
		this.singleFeeHeadName = singleFeeHeadName;
	}

	


}
