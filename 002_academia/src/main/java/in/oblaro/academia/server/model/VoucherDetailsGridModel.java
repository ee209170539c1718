/*
 * Flattens one voucher into a single row: its identity, dates, status and type enums, bill,
 * receipt and payment numbers, total amount and currency fields. It also holds the location,
 * program, batch, fee head, student and sponsorship the voucher relates to, mostly as an id with a
 * matching name. It is a mutable bean with one getter and one setter per field and no logic.
 * Values are stored and returned exactly as given, nothing is derived, and every field starts
 * null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherBillType;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class VoucherDetailsGridModel extends BaseEntity {

	private String organizationUnitCode;

	/**
	 * The Date fields are mutable and kept by reference. Changing a Date after passing it in, or
	 * after reading it back, changes this row as well.
	 */
	private Date voucherDate;

	/**
	 * Typed as VoucherVoucherType, a different enum from the VoucherType in
	 * ViewSettelementDetailModel. A value of one cannot be assigned to a field of the other.
	 */
	private VoucherVoucherType voucherType;

	/**
	 * A String, unlike the Long ids further down; it is stored as given.
	 */
	private String voucherId;

	private VoucherStatus voucherStatus;

	private Date postingDate;

	private Date consolidationDate;

	private String accountingReference;

	/**
	 * A RaiseBillType, while voucherBillType below is a VoucherBillType. They are separate fields
	 * of different enums, and setting one leaves the other untouched.
	 */
	private RaiseBillType billType;

	/**
	 * paymentType and receiptType are independent, and nothing stops both, or neither, from being
	 * set on the same row.
	 */
	private VoucherPaymentType paymentType;

	private VoucherReceiptType receiptType;

	/**
	 * billNo, receiptNo and paymentVoucherNo are three separate fields, and none is derived from
	 * voucherId.
	 */
	private String billNo;

	private String receiptNo;

	private String paymentVoucherNo;

	/**
	 * Boxed Double: it is null when unset and throws NullPointerException if unboxed while null.
	 * It also rounds in binary, so 0.1 + 0.2 is 0.30000000000000004.
	 */
	private Double totalAmount;

	/**
	 * voucherCrrencyCode, currencyCode and currencyId are three separate fields. None is filled
	 * from another, so they match only if the caller sets them together.
	 */
	private String voucherCrrencyCode;

	private String currencyCode;
	
	private VoucherFlag voucherFlag;

	private String narration;
	
	private String printName;
	
	private VoucherBillType voucherBillType;
	
	private Long currencyId;
	
	/**
	 * Location, program, batch and fee head are each held as an id and a name that are set
	 * separately. Nothing here looks one up from the other.
	 */
	private Long academyLocationId;
	
	private String academyLocationName;
	
	private Long programId;
	
	private String programName;
	
	private Long batchId;
	
	private String batchName;
	
	private Long feeHeadId;
	
	private String feeHeadName;
	
	/**
	 * Has no matching name field; ViewSettelementDetailModel carries the same id.
	 */
	private Long billFeePlanRuleStageId;
	
	/**
	 * studentCode and studentName are likewise independent strings.
	 */
	private String studentCode;
	
	private VoucherMode voucherMode;
	
	private RaiseBillCategory raiseBillCategory;
	
	private String studentName;
	
	/**
	 * A boxed Boolean with three states: true, false, or null when never set. Testing a null one
	 * in an if statement unboxes it and throws NullPointerException.
	 */
	private Boolean isSuspenseAccount;
	
	private String sponsorshipCode;
	
	/**
	 * The three status enums are independent; setting one does not clear the others.
	 */
	private BillStatus billStatus;
	
	private ReceiptStatus receiptStatus;
	
	private PaymentStatus paymentStatus;

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public VoucherFlag getVoucherFlag() {
		return voucherFlag;
	}

	public void setVoucherFlag(VoucherFlag voucherFlag) {
		this.voucherFlag = voucherFlag;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getVoucherCrrencyCode() {
		return voucherCrrencyCode;
	}

	public void setVoucherCrrencyCode(String voucherCrrencyCode) {
		this.voucherCrrencyCode = voucherCrrencyCode;
	}

	public String getOrganizationUnitCode() {
		return organizationUnitCode;
	}

	public void setOrganizationUnitCode(String organizationUnitCode) {
		this.organizationUnitCode = organizationUnitCode;
	}

	public Date getVoucherDate() {
		return voucherDate;
	}

	public void setVoucherDate(Date voucherDate) {
		this.voucherDate = voucherDate;
	}

	public VoucherVoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherVoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public String getVoucherId() {
		return voucherId;
	}

	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}

	public VoucherStatus getVoucherStatus() {
		return voucherStatus;
	}

	public void setVoucherStatus(VoucherStatus voucherStatus) {
		this.voucherStatus = voucherStatus;
	}

	public Date getPostingDate() {
		return postingDate;
	}

	public void setPostingDate(Date postingDate) {
		this.postingDate = postingDate;
	}

	public VoucherPaymentType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(VoucherPaymentType paymentType) {
		this.paymentType = paymentType;
	}

	public VoucherReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(VoucherReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getPaymentVoucherNo() {
		return paymentVoucherNo;
	}

	public void setPaymentVoucherNo(String paymentVoucherNo) {
		this.paymentVoucherNo = paymentVoucherNo;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Date getConsolidationDate() {
		return consolidationDate;
	}

	public void setConsolidationDate(Date consolidationDate) {
		this.consolidationDate = consolidationDate;
	}

	public String getAccountingReference() {
		return accountingReference;
	}

	public void setAccountingReference(String accountingReference) {
		this.accountingReference = accountingReference;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public RaiseBillType getBillType() {
		return billType;
	}

	public void setBillType(RaiseBillType billType) {
		this.billType = billType;
	}

	public VoucherBillType getVoucherBillType() {
		return voucherBillType;
	}

	public void setVoucherBillType(VoucherBillType voucherBillType) {
		this.voucherBillType = voucherBillType;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}

	public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
		this.billFeePlanRuleStageId = billFeePlanRuleStageId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	/**
	 * The parameter spelling differs from the field, but the value is assigned straight to
	 * raiseBillCategory.
	 */
	public void setRaiseBillCategory(RaiseBillCategory raiseBillCatagory) {
		this.raiseBillCategory = raiseBillCatagory;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	/**
	 * JavaBeans allows an is-prefixed getter only for primitive boolean, so this Boolean wrapper
	 * is read through a get-prefixed method and the property name keeps the is.
	 */
	public Boolean getIsSuspenseAccount() {
		return isSuspenseAccount;
	}

	public void setIsSuspenseAccount(Boolean isSuspenseAccount) {
		this.isSuspenseAccount = isSuspenseAccount;
	}

	public String getSponsorshipCode() {
		return sponsorshipCode;
	}

	public void setSponsorshipCode(String sponsorshipCode) {
		this.sponsorshipCode = sponsorshipCode;
	}

	public BillStatus getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}

	public ReceiptStatus getReceiptStatus() {
		return receiptStatus;
	}

	public void setReceiptStatus(ReceiptStatus receiptStatus) {
		this.receiptStatus = receiptStatus;
	}

	public PaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(PaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
}
