/*
 * Holds sub-ledger codes as a mutable bean: a student code and an applicant code for each of bill,
 * receipt and payment, plus a BilledUserType and a RaiseBillCategory. The accessors store and
 * return values with no checks, so every field starts null and any mix of them may be set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BilledUserType;

public class VoucherSubLedgerModel extends BaseEntity{
	
	/**
	 * The six code fields are independent strings. Nothing here picks one based on raiseBillFor or
	 * raiseBillCategory, so that choice is left to the code that reads this object.
	 */
	private String billStudentCode;
	
	private String receiptStudentCode;
	
	private String paymentStudentCode;
	
	private String billApplicantCode;
	
	private String receiptApplicantCode;
	
	private String paymentApplicantCode;
	
	/**
	 * Uses BilledUserType from the entity package, whereas RaiseBillCategory comes from the common
	 * enumeration package.
	 */
	private BilledUserType raiseBillFor;
	
	private RaiseBillCategory raiseBillCategory;	
	

	public String getBillStudentCode() {
		return billStudentCode;
	}

	public void setBillStudentCode(String billStudentCode) {
		this.billStudentCode = billStudentCode;
	}

	public String getReceiptStudentCode() {
		return receiptStudentCode;
	}

	public void setReceiptStudentCode(String receiptStudentCode) {
		this.receiptStudentCode = receiptStudentCode;
	}

	public String getPaymentStudentCode() {
		return paymentStudentCode;
	}

	public void setPaymentStudentCode(String paymentStudentCode) {
		this.paymentStudentCode = paymentStudentCode;
	}

	public String getBillApplicantCode() {
		return billApplicantCode;
	}

	public void setBillApplicantCode(String billApplicantCode) {
		this.billApplicantCode = billApplicantCode;
	}

	public String getReceiptApplicantCode() {
		return receiptApplicantCode;
	}

	public void setReceiptApplicantCode(String receiptApplicantCode) {
		this.receiptApplicantCode = receiptApplicantCode;
	}

	public String getPaymentApplicantCode() {
		return paymentApplicantCode;
	}

	public void setPaymentApplicantCode(String paymentApplicantCode) {
		this.paymentApplicantCode = paymentApplicantCode;
	}

	public BilledUserType getRaiseBillFor() {
		return raiseBillFor;
	}

	public void setRaiseBillFor(BilledUserType raiseBillFor) {
		this.raiseBillFor = raiseBillFor;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

}
