/*
 * Holds one flat row of billing data. Each row covers a user and admission, a bill amount and
 * status, a transaction, program and seat classifiers, a location print name, fee rule texts and a
 * currency code. A row is built either in one step through the all-fields constructor or empty and
 * then filled through setters. There is no parent class and no logic beyond storing and returning
 * values, so a field stays null until something assigns it.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class WSSOAChildViewModel {
	
	private Long id;
	private Long userId;
	private String userCode;
	private String admissionCode;
	
	private String printName;
	/**
	 * The amount is a binary floating-point Double, so sums of such values can pick up rounding
	 * error. An unset amount also throws NullPointerException when unboxed in arithmetic.
	 */
	private Double amount;
	private String billStatus;
	private Long personId;
	private String narration;
	/**
	 * java.util.Date is mutable, and the constructor and accessors keep the same object. Changing
	 * the Date obtained from getTransactionDate therefore also changes this row.
	 */
	private Date transactionDate;		
	private String transactionNo;
	private String raiseBillCategory;
	private String category;
	/**
	 * txnNo is a Long and transactionNo a String; they are stored separately and nothing keeps
	 * them in step.
	 */
	private Long txnNo;
	private Long programCategoryId;
	private Long programGroupId;
	private Long seatTypeId;
	private String academyLocationPrintName;
	private String status;
	private String referenceType;
	private String feeRuleDesc;
	/**
	 * Stored beside feeRuleDesc as a separate text; neither is derived from or checked against the
	 * other.
	 */
	private String feeRuleDescOtherLanguage;
	private String raiseBillType;
	private String currencyCode;
	
	
	
	/**
	 * Parameters are positional, and many share a type: fifteen Strings, seven Longs, one Double
	 * and one Date. Swapping two same-typed arguments compiles silently, so callers must pass them
	 * in exactly this order, which matches the field order.
	 */
	public WSSOAChildViewModel(Long id, Long userId, String userCode, String admissionCode, String printName,
			Double amount, String billStatus, Long personId, String narration, Date transactionDate,
			String transactionNo, String raiseBillCategory, String category, Long txnNo, Long programCategoryId,
			Long programGroupId, Long seatTypeId, String academyLocationPrintName, String status, String referenceType,
			String feeRuleDesc, String feeRuleDescOtherLanguage, String raiseBillType, String currencyCode) {
		super();
		this.id = id;
		this.userId = userId;
		this.userCode = userCode;
		this.admissionCode = admissionCode;
		this.printName = printName;
		this.amount = amount;
		this.billStatus = billStatus;
		this.personId = personId;
		this.narration = narration;
		this.transactionDate = transactionDate;
		this.transactionNo = transactionNo;
		this.raiseBillCategory = raiseBillCategory;
		this.category = category;
		this.txnNo = txnNo;
		this.programCategoryId = programCategoryId;
		this.programGroupId = programGroupId;
		this.seatTypeId = seatTypeId;
		this.academyLocationPrintName = academyLocationPrintName;
		this.status = status;
		this.referenceType = referenceType;
		this.feeRuleDesc = feeRuleDesc;
		this.feeRuleDescOtherLanguage = feeRuleDescOtherLanguage;
		this.raiseBillType = raiseBillType;
		this.currencyCode = currencyCode;
	}
	/**
	 * This form leaves all 24 fields null. Tools that instantiate the class reflectively and then
	 * call setters need a no-argument constructor.
	 */
	public WSSOAChildViewModel() {
		super();
	}
	public Long getId() {
		return id;
	}
	public Long getUserId() {
		return userId;
	}
	public String getUserCode() {
		return userCode;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public String getPrintName() {
		return printName;
	}
	public Double getAmount() {
		return amount;
	}
	public String getBillStatus() {
		return billStatus;
	}
	public Long getPersonId() {
		return personId;
	}
	public String getNarration() {
		return narration;
	}
	public Date getTransactionDate() {
		return transactionDate;
	}
	public String getTransactionNo() {
		return transactionNo;
	}
	public String getRaiseBillCategory() {
		return raiseBillCategory;
	}
	public String getCategory() {
		return category;
	}
	public Long getTxnNo() {
		return txnNo;
	}
	public Long getProgramCategoryId() {
		return programCategoryId;
	}
	public Long getProgramGroupId() {
		return programGroupId;
	}
	public Long getSeatTypeId() {
		return seatTypeId;
	}
	public String getAcademyLocationPrintName() {
		return academyLocationPrintName;
	}
	public String getStatus() {
		return status;
	}
	public String getReferenceType() {
		return referenceType;
	}
	public String getFeeRuleDesc() {
		return feeRuleDesc;
	}
	public String getFeeRuleDescOtherLanguage() {
		return feeRuleDescOtherLanguage;
	}
	public String getRaiseBillType() {
		return raiseBillType;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	/**
	 * Setters assign without checks, so a row built through the full constructor can still be
	 * changed field by field afterwards.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public void setNarration(String narration) {
		this.narration = narration;
	}
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}
	public void setRaiseBillCategory(String raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setTxnNo(Long txnNo) {
		this.txnNo = txnNo;
	}
	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}
	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}
	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}
	public void setAcademyLocationPrintName(String academyLocationPrintName) {
		this.academyLocationPrintName = academyLocationPrintName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}
	public void setFeeRuleDesc(String feeRuleDesc) {
		this.feeRuleDesc = feeRuleDesc;
	}
	public void setFeeRuleDescOtherLanguage(String feeRuleDescOtherLanguage) {
		this.feeRuleDescOtherLanguage = feeRuleDescOtherLanguage;
	}
	public void setRaiseBillType(String raiseBillType) {
		this.raiseBillType = raiseBillType;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

}
