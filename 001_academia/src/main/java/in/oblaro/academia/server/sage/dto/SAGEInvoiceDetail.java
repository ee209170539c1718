/*
 * Holds one invoice row returned by the sageInvoices procedure, filled by Hibernate's
 * alias-to-bean transformer through the implicit no-argument constructor and the setters. Every
 * field is a String, so dates and amounts arrive as text and any parsing or arithmetic is left to
 * the caller.
 */
package in.oblaro.academia.server.sage.dto;

public class SAGEInvoiceDetail {

	/**
	 * Property names must match the result set's column aliases exactly, so renaming a field or
	 * setter breaks the mapping at runtime, not at compile time.
	 */
	private String feeHeads;
	private String billNo;
	/**
	 * Stored as text in whatever format the procedure produces; it is not parsed here.
	 */
	private String billingDate;
	private String studentId;
	private String firstName;
	private String lastName;
	private String programName;
	private String period;
	/**
	 * Kept as a String, so a value such as 1500.00 passes through unparsed and must be converted
	 * before summing or comparing.
	 */
	private String invoiceAmount;
	private String cancelStatus;
	private String cancelNarration;

	public String getFeeHeads() {
		return feeHeads;
	}

	public void setFeeHeads(String feeHeads) {
		this.feeHeads = feeHeads;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getBillingDate() {
		return billingDate;
	}

	public void setBillingDate(String billingDate) {
		this.billingDate = billingDate;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(String invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public String getCancelStatus() {
		return cancelStatus;
	}

	public void setCancelStatus(String cancelStatus) {
		this.cancelStatus = cancelStatus;
	}

	public String getCancelNarration() {
		return cancelNarration;
	}

	public void setCancelNarration(String cancelNarration) {
		this.cancelNarration = cancelNarration;
	}
}
