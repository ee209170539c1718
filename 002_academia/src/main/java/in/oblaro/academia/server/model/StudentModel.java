/*
 * Summarises one student admission for finance use. It holds the admission, student, period and
 * seat identifiers, pending and billable totals in two currency forms, a finance hold type, and a
 * print name. Every member is a plain accessor and the class computes nothing, so the
 * base-currency totals are not derived from the others and the caller must set them.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FinanceHoldType;

public class StudentModel { 
	/**
	 * Boxed ids, any of which may be null when unset.
	 */
	private Long admissionId;
	private String admissionCode;
	private Long studentId;
	private String studentCode; 	
	private Long periodId;
	private Long seatId;	
	
	/**
	 * The pending and billable totals are separate values, and nothing here checks that pending
	 * stays within billable.
	 */
	private Double totalPendingAmount;
	private Double totalBillableAmount;
	/**
	 * Enum that stays null until a hold type is set.
	 */
	private FinanceHoldType financeHoldType;
	
	/**
	 * Stored as given: setting totalPendingAmount does not update this field, so both must be
	 * filled for the two forms to agree.
	 */
	private Double totalPendingAmountInBaseCurrency;
	private Double totalBillableAmountInBaseCurrency;
	
	/**
	 * Free text with no fallback to studentCode or admissionCode when it is null.
	 */
	private String printName;
	
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}	
	public String getAdmissionCode() {
		return admissionCode;
	}
	public String getStudentCode() {
		return studentCode;
	}
	
	public Long getPeriodId() {
		return periodId;
	}
	public Long getSeatId() {
		return seatId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public void setSeatId(Long seatId) {
		this.seatId = seatId;
	}
	public Double getTotalPendingAmount() {
		return totalPendingAmount;
	}
	public Double getTotalBillableAmount() {
		return totalBillableAmount;
	}
	public void setTotalPendingAmount(Double totalPendingAmount) {
		this.totalPendingAmount = totalPendingAmount;
	}
	public void setTotalBillableAmount(Double totalBillableAmount) {
		this.totalBillableAmount = totalBillableAmount;
	}
	public FinanceHoldType getFinanceHoldType() {
		return financeHoldType;
	}
	public void setFinanceHoldType(FinanceHoldType financeHoldType) {
		this.financeHoldType = financeHoldType;
	}
	public Double getTotalPendingAmountInBaseCurrency() {
		return totalPendingAmountInBaseCurrency;
	}
	public void setTotalPendingAmountInBaseCurrency(
			Double totalPendingAmountInBaseCurrency) {
		this.totalPendingAmountInBaseCurrency = totalPendingAmountInBaseCurrency;
	}
	public Double getTotalBillableAmountInBaseCurrency() {
		return totalBillableAmountInBaseCurrency;
	}
	public void setTotalBillableAmountInBaseCurrency(
			Double totalBillableAmountInBaseCurrency) {
		this.totalBillableAmountInBaseCurrency = totalBillableAmountInBaseCurrency;
	}
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	} 
	
	
}
