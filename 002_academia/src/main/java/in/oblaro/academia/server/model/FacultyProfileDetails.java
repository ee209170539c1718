/*
 * Collects payment and billing details in one object. These cover the voucher number and mode,
 * amount and transaction date, receipt number, type and status, adjusted and balance amounts, and
 * instrument number, date and bank. They also cover service and fee data, currency and
 * base-currency data with an exchange rate and converted amounts, and bill type settings. It
 * extends BaseEntity, so it also carries whatever that class declares. No amount is computed here:
 * balances, discounts and converted values are stored exactly as the caller supplies them, and
 * keeping them consistent is left to that caller.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class FacultyProfileDetails extends BaseEntity {
		
		private String paymentVoucherNo;
		
		/**
		 * VoucherMode, RaiseBillType, ReceiptType and ReceiptStatus are enums from the common
		 * enumeration package. Each such field is null until its setter is called.
		 */
		private VoucherMode voucherMode;
		
		/**
		 * Amounts use Double, so they are null when unset and carry binary floating-point
		 * rounding. Summing them can give results such as 0.1 + 0.2 = 0.30000000000000004.
		 */
		private Double amount;
		
		private Date transactionDate;
		
		private String  receiptNo;
		
		/**
		 * adjustedAmount and balanceAmount are independent fields. The class does not recompute
		 * the balance from amount and adjusted amount when either changes.
		 */
		private Double  adjustedAmount;
		
		private Double  balanceAmount;
		
		/**
		 * instrumentNo, instrumentDate and bankName are separate fields with no check that they
		 * are set together.
		 */
		private String instrumentNo;
		
		private Date instrumentDate;
		
		private String bankName;
		
		private String serviceName;
		
		/**
		 * feeAmount, discountAmount and billableAmount are stored side by side. billableAmount is
		 * not derived from the other two here, so changing the fee or discount leaves it as it
		 * was.
		 */
		private Double feeAmount;
		
		private String feeHead;
		
		private String feePlan;
		
		private Double discountAmount;
		
		private Double billableAmount;
		
		private Long currencyId;
		
		/**
		 * billType is a plain string while raiseBillType below is an enum. The two are stored
		 * separately and are not cross-checked.
		 */
		private String billType;
		
		private RaiseBillType raiseBillType;
		
		/**
		 * Boolean wrapper, so a flag that was never set is null. Unboxing it in a condition such
		 * as if (getWhetherDisplayTotal()) then throws NullPointerException.
		 */
		private Boolean whetherDisplayTotal;
		
		private String currencyName;
		
		/**
		 * currconvertedAmount and convertedAmount are two distinct fields with no conversion logic
		 * between them.
		 */
		private Double currconvertedAmount;
		
		private Double convertedAmount;
		
		private String baseCurrencyName;
		
		private String baseCurrencyCode;
		
		private Long baseCurrencyId;
		
		/**
		 * exchangeRate is numeric and currencyExchangeRate is a string, and neither is computed
		 * from the other. Converted amounts are not recalculated when the rate changes.
		 */
		private Double exchangeRate;
		
		private String currencyExchangeRate;
		
		private Double convertedBalanceAmount;
		
		private ReceiptType receiptType;
		
		private ReceiptStatus receiptStatus; 
		
		/**
		 * singleFeeHeadName is held apart from feeHead, each with its own setter, so the two can
		 * differ.
		 */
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

		/**
		 * The stored Date itself is returned, so mutating the result alters this object's
		 * transaction date.
		 */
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

		public Double getCurrconvertedAmount() {
			return currconvertedAmount;
		}

		public void setCurrconvertedAmount(Double currconvertedAmount) {
			this.currconvertedAmount = currconvertedAmount;
		}

		public Double getConvertedAmount() {
			return convertedAmount;
		}

		public void setConvertedAmount(Double convertedAmount) {
			this.convertedAmount = convertedAmount;
		}

		public String getBaseCurrencyName() {
			return baseCurrencyName;
		}

		public void setBaseCurrencyName(String baseCurrencyName) {
			this.baseCurrencyName = baseCurrencyName;
		}

		public String getBaseCurrencyCode() {
			return baseCurrencyCode;
		}

		public void setBaseCurrencyCode(String baseCurrencyCode) {
			this.baseCurrencyCode = baseCurrencyCode;
		}

		public Double getExchangeRate() {
			return exchangeRate;
		}

		public void setExchangeRate(Double exchangeRate) {
			this.exchangeRate = exchangeRate;
		}

		public String getCurrencyExchangeRate() {
			return currencyExchangeRate;
		}

		public void setCurrencyExchangeRate(String currencyExchangeRate) {
			this.currencyExchangeRate = currencyExchangeRate;
		}

		public Double getConvertedBalanceAmount() {
			return convertedBalanceAmount;
		}

		public void setConvertedBalanceAmount(Double convertedBalanceAmount) {
			this.convertedBalanceAmount = convertedBalanceAmount;
		}

		public String getCurrencyName() {
			return currencyName;
		}

		public void setCurrencyName(String currencyName) {
			this.currencyName = currencyName;
		}

		public Long getBaseCurrencyId() {
			return baseCurrencyId;
		}

		public void setBaseCurrencyId(Long baseCurrencyId) {
			this.baseCurrencyId = baseCurrencyId;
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
		};

		
}
