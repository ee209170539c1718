/*
 * Carries one row of a per-user collection report: cash, bank and total amounts with their settled
 * parts, a receipt count and the collecting user. Each amount also exists in three further forms
 * (acadLocCurr, settled in AL currency, settled in org currency) for multi-currency use. The row
 * can hold child rows of its own type in userWiseCollectionReportList, so a report can nest. The
 * class only stores values: totals are never added up here, and no setter checks or converts its
 * input.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Inherits from BaseEntity, so any state and behaviour declared there travel with every report
 * row.
 */
public class UserWiseCollectionReportModel extends BaseEntity{
	/**
	 * The getter is named getUsercode with a lower-case c, so bean-based mapping sees the property
	 * as usercode, not userCode.
	 */
	private String usercode;
	private String userName;
	private Date collectionDate;
	/**
	 * Every amount is a boxed Double that starts as null, so readers must handle null before doing
	 * arithmetic or comparing against zero.
	 */
	private Double cashAmount;
	private Double cashAmountSettled;
	private Double bankAmount;
	private Double bankAmountSettled;
	/**
	 * Holds whatever the caller sets; cashAmount + bankAmount is not enforced. For example, cash
	 * 100.0 and bank 50.0 do not make this 150.0 unless the caller sets it.
	 */
	private Double totalAmount;
	private Double totalAmountSettled;
	/**
	 * Boxed Long; null means the count was never set, which is not the same as zero receipts.
	 */
	private Long receiptCount;
	/**
	 * Identifies the collecting user separately from usercode and userName; nothing here keeps the
	 * three consistent.
	 */
	private Long collectedById;
	/**
	 * Starts as an empty ArrayList, so the getter returns a non-null list unless the setter was
	 * given null.
	 */
	private List<UserWiseCollectionReportModel> userWiseCollectionReportList = new ArrayList<>();

	/* Multi currency fields */
	private Double acadLocCurrCashAmount;
	/**
	 * The cash amount in org-local currency, the counterpart of acadLocCurrCashAmount above; the
	 * two settled fields below follow the same split.
	 */
	private Double orgLocCurrCashAmount;
	private Double cashAmountSettledInALCurr;
	private Double cashAmountSettledInOrgCurr;

	/**
	 * Bank amounts repeat the four-field cash layout: acad-local, org-local, settled in AL
	 * currency and settled in org currency.
	 */
	private Double acadLocCurrBankAmount;
	private Double orgLocCurrBankAmount;
	private Double bankAmountSettledInALCurr;
	private Double bankAmountSettledInOrgCurr;

	/**
	 * Total amounts repeat the same four-field layout; as with totalAmount, none of them is
	 * computed from the cash and bank fields.
	 */
	private Double acadLocCurrTotalAmount;
	private Double orgLocCurrTotalAmount;
	private Double totalAmountSettledInALCurr;
	private Double totalAmountSettledInOrgCurr;

	/**
	 * The four currency codes are free strings with no format check; they label which currency
	 * each group of amounts is in.
	 */
	private String receiptCurrencyCode;
	private String settledCurrencyCode;
	private String acadLocCurrencyCode;
	private String orgLocCurrencyCode;

	/**
	 * Boxed Booleans that stay null until set, so a null check is needed before unboxing them in a
	 * condition.
	 */
	private Boolean isMultiCurrency;
	private Boolean isMultipleAL;

	/**
	 * A free string with no fixed set of values enforced in this class.
	 */
	private String voucherMode;

	public String getUsercode() {
		return usercode;
	}

	public String getUserName() {
		return userName;
	}

	public Date getCollectionDate() {
		return collectionDate;
	}

	public Double getCashAmount() {
		return cashAmount;
	}

	public Double getCashAmountSettled() {
		return cashAmountSettled;
	}

	public Double getBankAmount() {
		return bankAmount;
	}

	public Double getBankAmountSettled() {
		return bankAmountSettled;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public Double getTotalAmountSettled() {
		return totalAmountSettled;
	}

	public Long getReceiptCount() {
		return receiptCount;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCollectionDate(Date collectionDate) {
		this.collectionDate = collectionDate;
	}

	public void setCashAmount(Double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public void setCashAmountSettled(Double cashAmountSettled) {
		this.cashAmountSettled = cashAmountSettled;
	}

	public void setBankAmount(Double bankAmount) {
		this.bankAmount = bankAmount;
	}

	public void setBankAmountSettled(Double bankAmountSettled) {
		this.bankAmountSettled = bankAmountSettled;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalAmountSettled(Double totalAmountSettled) {
		this.totalAmountSettled = totalAmountSettled;
	}

	public void setReceiptCount(Long receiptCount) {
		this.receiptCount = receiptCount;
	}

	public Long getCollectedById() {
		return collectedById;
	}

	public void setCollectedById(Long collectedById) {
		this.collectedById = collectedById;
	}

	/**
	 * Returns the live list, not a copy, so rows added by the caller become part of this object.
	 */
	public List<UserWiseCollectionReportModel> getUserWiseCollectionReportList() {
		return userWiseCollectionReportList;
	}

	/**
	 * Stores the caller's list reference as is; passing null makes the getter return null
	 * afterwards.
	 */
	public void setUserWiseCollectionReportList(List<UserWiseCollectionReportModel> userWiseCollectionReportModel) {
		this.userWiseCollectionReportList = userWiseCollectionReportModel;
	}

	public Double getAcadLocCurrCashAmount() {
		return acadLocCurrCashAmount;
	}

	public void setAcadLocCurrCashAmount(Double acadLocCurrCashAmount) {
		this.acadLocCurrCashAmount = acadLocCurrCashAmount;
	}

	public Double getOrgLocCurrCashAmount() {
		return orgLocCurrCashAmount;
	}

	public void setOrgLocCurrCashAmount(Double orgLocCurrCashAmount) {
		this.orgLocCurrCashAmount = orgLocCurrCashAmount;
	}

	public Double getCashAmountSettledInALCurr() {
		return cashAmountSettledInALCurr;
	}

	public void setCashAmountSettledInALCurr(Double cashAmountSettledInALCurr) {
		this.cashAmountSettledInALCurr = cashAmountSettledInALCurr;
	}

	public Double getCashAmountSettledInOrgCurr() {
		return cashAmountSettledInOrgCurr;
	}

	public void setCashAmountSettledInOrgCurr(Double cashAmountSettledInOrgCurr) {
		this.cashAmountSettledInOrgCurr = cashAmountSettledInOrgCurr;
	}

	public Double getAcadLocCurrBankAmount() {
		return acadLocCurrBankAmount;
	}

	public void setAcadLocCurrBankAmount(Double acadLocCurrBankAmount) {
		this.acadLocCurrBankAmount = acadLocCurrBankAmount;
	}

	public Double getOrgLocCurrBankAmount() {
		return orgLocCurrBankAmount;
	}

	public void setOrgLocCurrBankAmount(Double orgLocCurrBankAmount) {
		this.orgLocCurrBankAmount = orgLocCurrBankAmount;
	}

	public Double getBankAmountSettledInALCurr() {
		return bankAmountSettledInALCurr;
	}

	public void setBankAmountSettledInALCurr(Double bankAmountSettledInALCurr) {
		this.bankAmountSettledInALCurr = bankAmountSettledInALCurr;
	}

	public Double getBankAmountSettledInOrgCurr() {
		return bankAmountSettledInOrgCurr;
	}

	public void setBankAmountSettledInOrgCurr(Double bankAmountSettledInOrgCurr) {
		this.bankAmountSettledInOrgCurr = bankAmountSettledInOrgCurr;
	}

	public Double getAcadLocCurrTotalAmount() {
		return acadLocCurrTotalAmount;
	}

	public void setAcadLocCurrTotalAmount(Double acadLocCurrTotalAmount) {
		this.acadLocCurrTotalAmount = acadLocCurrTotalAmount;
	}

	public Double getOrgLocCurrTotalAmount() {
		return orgLocCurrTotalAmount;
	}

	public void setOrgLocCurrTotalAmount(Double orgLocCurrTotalAmount) {
		this.orgLocCurrTotalAmount = orgLocCurrTotalAmount;
	}

	public Double getTotalAmountSettledInALCurr() {
		return totalAmountSettledInALCurr;
	}

	public void setTotalAmountSettledInALCurr(Double totalAmountSettledInALCurr) {
		this.totalAmountSettledInALCurr = totalAmountSettledInALCurr;
	}

	public Double getTotalAmountSettledInOrgCurr() {
		return totalAmountSettledInOrgCurr;
	}

	public void setTotalAmountSettledInOrgCurr(Double totalAmountSettledInOrgCurr) {
		this.totalAmountSettledInOrgCurr = totalAmountSettledInOrgCurr;
	}

	public String getReceiptCurrencyCode() {
		return receiptCurrencyCode;
	}

	public void setReceiptCurrencyCode(String receiptCurrencyCode) {
		this.receiptCurrencyCode = receiptCurrencyCode;
	}

	public String getAcadLocCurrencyCode() {
		return acadLocCurrencyCode;
	}

	public void setAcadLocCurrencyCode(String acadLocCurrencyCode) {
		this.acadLocCurrencyCode = acadLocCurrencyCode;
	}

	public String getOrgLocCurrencyCode() {
		return orgLocCurrencyCode;
	}

	public void setOrgLocCurrencyCode(String orgLocCurrencyCode) {
		this.orgLocCurrencyCode = orgLocCurrencyCode;
	}

	/**
	 * Named getIsMultiCurrency rather than isMultiCurrency, so JavaBeans introspection reports the
	 * property as isMultiCurrency.
	 */
	public Boolean getIsMultiCurrency() {
		return isMultiCurrency;
	}

	public void setIsMultiCurrency(Boolean isMultiCurrency) {
		this.isMultiCurrency = isMultiCurrency;
	}

	/**
	 * Same naming as getIsMultiCurrency: the bean property is isMultipleAL.
	 */
	public Boolean getIsMultipleAL() {
		return isMultipleAL;
	}

	public void setIsMultipleAL(Boolean isMultipleAL) {
		this.isMultipleAL = isMultipleAL;
	}

	public String getSettledCurrencyCode() {
		return settledCurrencyCode;
	}

	public void setSettledCurrencyCode(String settledCurrencyCode) {
		this.settledCurrencyCode = settledCurrencyCode;
	}

	/**
	 * Returns exactly what was set, or null if nothing was set.
	 */
	public String getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(String voucherMode) {
		this.voucherMode = voucherMode;
	}

}
