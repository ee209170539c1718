/*
 * Carries one student's debit order export row: the amount, bank account details, the period it
 * applies to and the debit order date. @XmlRootElement lets JAXB marshal it, and under JAXB's
 * default access each public getter and setter pair becomes an element named after its property,
 * so renaming an accessor changes the exported element name.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeePayerAccountType;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB needs a no-argument constructor, and the class relies on the implicit one, so adding any
 * other constructor means declaring a no-argument one as well.
 */
@XmlRootElement
public class DebitOrderExportDataModel {
	private Long studentId;
	/**
	 * BigDecimal carries the amount without binary rounding; nothing here scales or checks it.
	 */
	private BigDecimal amount;
	private String stdIFSCCODE;
	private String stdAccountNumber;
	private FeePayerAccountType stdTypeOfAccount;
	private String stdSUNumber;
	private String stdAccountName;
	private String stdBranchName;
	private Long stdPeriodId;
	/**
	 * Wrapper types allow null, and JAXB leaves a null property out of the marshalled output
	 * rather than writing an empty element.
	 */
	private PromotionEnrollmentStatus	stdCurrentPeriodEnrolled;
	private Boolean	isCurrentPeriodOfProgram;
	/**
	 * Held as text, so its format is whatever the caller writes; nothing here parses or checks it.
	 */
	private	String debitOrderDate;

	public String getStdIFSCCODE() {
		return stdIFSCCODE;
	}
	public void setStdIFSCCODE(String stdIFSCCODE) {
		this.stdIFSCCODE = stdIFSCCODE;
	}
	public String getStdAccountNumber() {
		return stdAccountNumber;
	}
	public void setStdAccountNumber(String stdAccountNumber) {
		this.stdAccountNumber = stdAccountNumber;
	}
	public FeePayerAccountType getStdTypeOfAccount() {
		return stdTypeOfAccount;
	}
	public void setStdTypeOfAccount(FeePayerAccountType stdTypeOfAccount) {
		this.stdTypeOfAccount = stdTypeOfAccount;
	}
	public String getStdSUNumber() {
		return stdSUNumber;
	}
	public void setStdSUNumber(String stdSUNumber) {
		this.stdSUNumber = stdSUNumber;
	}
	public String getStdAccountName() {
		return stdAccountName;
	}
	public void setStdAccountName(String stdAccountName) {
		this.stdAccountName = stdAccountName;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public String getStdBranchName() {
		return stdBranchName;
	}
	public void setStdBranchName(String stdBranchName) {
		this.stdBranchName = stdBranchName;
	}
	public Long getStdPeriodId() {
		return stdPeriodId;
	}
	public void setStdPeriodId(Long stdPeriodId) {
		this.stdPeriodId = stdPeriodId;
	}
	public PromotionEnrollmentStatus getStdCurrentPeriodEnrolled() {
		return stdCurrentPeriodEnrolled;
	}
	public void setStdCurrentPeriodEnrolled(PromotionEnrollmentStatus stdCurrentPeriodEnrolled) {
		this.stdCurrentPeriodEnrolled = stdCurrentPeriodEnrolled;
	}
	public Boolean getIsCurrentPeriodOfProgram() {
		return isCurrentPeriodOfProgram;
	}
	public void setIsCurrentPeriodOfProgram(Boolean isCurrentPeriodOfProgram) {
		this.isCurrentPeriodOfProgram = isCurrentPeriodOfProgram;
	}
	public String getDebitOrderDate() {
		return debitOrderDate;
	}
	public void setDebitOrderDate(String debitOrderDate) {
		this.debitOrderDate = debitOrderDate;
	}
}
