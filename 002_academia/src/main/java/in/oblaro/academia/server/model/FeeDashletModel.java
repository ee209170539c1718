/*
 * Collects fee figures for one academy location for a dashboard view: bill, receipt, payment,
 * credit-note, outstanding, discount and advance amounts, with counts, codes and currency labels.
 * It is a plain holder with no logic. Values are filled through setters and read back through
 * getters, with no validation or computation between them.
 */
package in.oblaro.academia.server.model;

public class FeeDashletModel {

	/**
	 * Holds the location key that the other figures belong to, and nothing here checks that it is
	 * set.
	 */
	private Long academyLocationId;
	/**
	 * Five totals start at 0D, so a fresh instance reports 0.0 for them rather than null, while
	 * every other numeric field starts null. Passing null to their setters still replaces the
	 * zero.
	 */
	private Double totalAmount = 0D;
	/**
	 * Stored independently of totalAmount, and likewise billCount of totalBillCount, so nothing
	 * here keeps these pairs consistent.
	 */
	private Double amount;
	private String academyLocationName;
	/**
	 * Counts are Long, so a missing count is null rather than zero.
	 */
	private Long totalBillCount;
	private Long billCount;
	private Double totalBillAmount = 0D;
	private Double totalReceiptAmount = 0D;
	private Double totalPaymentAmount = 0D;
	private String academyCode;
	private String locationCode;
	/**
	 * Unlike the zeroed totals above, these amount fields have no default, so their getters return
	 * null until set.
	 */
	private Double totalOutStanding;
	private Double excessFees;
	private Double adjustedAmount;
	private Double totalDiscountAmount;
	private Double totalAdvanceFee;
	/**
	 * The currency fields hold text only and no conversion happens here, so amounts are stored
	 * exactly as supplied, whatever their currency.
	 */
	private String acadLocCurrency;
	private String acadLocReceiptCurrency;
	private String currencyCode;
	/**
	 * These amount-named fields are Strings, so they hold text prepared by the caller and cannot
	 * be summed here without parsing.
	 */
	private String totalInvoiceAmount;
	private String totalConvertedOutstanding;
	private String acadLocInvoiceAmount;
	private String acadLocDiscountAmount;
	private String acadLocAdvanceAmount;
	/**
	 * Zeroed like the other running totals, so it reads 0.0 until set.
	 */
	private Double totalCreditNoteAmount = 0D;

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * Replaces the zero default outright rather than adding to the current value.
	 */
	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public void setTotalBillCount(Long totalBillCount) {
		this.totalBillCount = totalBillCount;
	}

	public void setBillCount(Long billCount) {
		this.billCount = billCount;
	}

	public void setTotalBillAmount(Double totalBillAmount) {
		this.totalBillAmount = totalBillAmount;
	}

	public void setTotalReceiptAmount(Double totalReceiptAmount) {
		this.totalReceiptAmount = totalReceiptAmount;
	}

	public void setTotalPaymentAmount(Double totalPaymentAmount) {
		this.totalPaymentAmount = totalPaymentAmount;
	}

	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public void setTotalOutStanding(Double totalOutStanding) {
		this.totalOutStanding = totalOutStanding;
	}

	public void setExcessFees(Double excessFees) {
		this.excessFees = excessFees;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public void setTotalDiscountAmount(Double totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public void setTotalAdvanceFee(Double totalAdvanceFee) {
		this.totalAdvanceFee = totalAdvanceFee;
	}

	public void setAcadLocCurrency(String acadLocCurrency) {
		this.acadLocCurrency = acadLocCurrency;
	}

	public void setAcadLocReceiptCurrency(String acadLocReceiptCurrency) {
		this.acadLocReceiptCurrency = acadLocReceiptCurrency;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setTotalInvoiceAmount(String totalInvoiceAmount) {
		this.totalInvoiceAmount = totalInvoiceAmount;
	}

	public void setTotalConvertedOutstanding(String totalConvertedOutstanding) {
		this.totalConvertedOutstanding = totalConvertedOutstanding;
	}

	public void setAcadLocInvoiceAmount(String acadLocInvoiceAmount) {
		this.acadLocInvoiceAmount = acadLocInvoiceAmount;
	}

	public void setAcadLocDiscountAmount(String acadLocDiscountAmount) {
		this.acadLocDiscountAmount = acadLocDiscountAmount;
	}

	public void setAcadLocAdvanceAmount(String acadLocAdvanceAmount) {
		this.acadLocAdvanceAmount = acadLocAdvanceAmount;
	}

	public void setTotalCreditNoteAmount(Double totalCreditNoteAmount) {
		this.totalCreditNoteAmount = totalCreditNoteAmount;
	}

	/**
	 * The getters return the stored values directly, so any boxed result may be null and must be
	 * checked before unboxing.
	 */
	public Long getAcademyLocationId() {
		return this.academyLocationId;
	}

	public Double getTotalAmount() {
		return this.totalAmount;
	}

	public Double getAmount() {
		return this.amount;
	}

	public String getAcademyLocationName() {
		return this.academyLocationName;
	}

	public Long getTotalBillCount() {
		return this.totalBillCount;
	}

	public Long getBillCount() {
		return this.billCount;
	}

	public Double getTotalBillAmount() {
		return this.totalBillAmount;
	}

	public Double getTotalReceiptAmount() {
		return this.totalReceiptAmount;
	}

	public Double getTotalPaymentAmount() {
		return this.totalPaymentAmount;
	}

	public String getAcademyCode() {
		return this.academyCode;
	}

	public String getLocationCode() {
		return this.locationCode;
	}

	public Double getTotalOutStanding() {
		return this.totalOutStanding;
	}

	public Double getExcessFees() {
		return this.excessFees;
	}

	public Double getAdjustedAmount() {
		return this.adjustedAmount;
	}

	public Double getTotalDiscountAmount() {
		return this.totalDiscountAmount;
	}

	public Double getTotalAdvanceFee() {
		return this.totalAdvanceFee;
	}

	public String getAcadLocCurrency() {
		return this.acadLocCurrency;
	}

	public String getAcadLocReceiptCurrency() {
		return this.acadLocReceiptCurrency;
	}

	public String getCurrencyCode() {
		return this.currencyCode;
	}

	public String getTotalInvoiceAmount() {
		return this.totalInvoiceAmount;
	}

	public String getTotalConvertedOutstanding() {
		return this.totalConvertedOutstanding;
	}

	public String getAcadLocInvoiceAmount() {
		return this.acadLocInvoiceAmount;
	}

	public String getAcadLocDiscountAmount() {
		return this.acadLocDiscountAmount;
	}

	public String getAcadLocAdvanceAmount() {
		return this.acadLocAdvanceAmount;
	}

	/**
	 * Returns 0.0 on a fresh instance because of the field's default.
	 */
	public Double getTotalCreditNoteAmount() {
		return this.totalCreditNoteAmount;
	}

}
