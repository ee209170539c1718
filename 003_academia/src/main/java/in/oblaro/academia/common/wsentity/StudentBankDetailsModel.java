/*
 * Carries a student's bank account details for the web service layer: the beneficiary name in two
 * forms, the account number and type, and the BankDrawnOnMaster and BankDrawnChild references.
 * Unlike the neighbouring grid models, it extends WSBaseEntity rather than WSVersionableEntity and
 * has no JAXB root annotation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;

public class StudentBankDetailsModel extends WSBaseEntity {

	private String beneficiaryName;
	private String beneficiaryNameOtherLanguage;
	/**
	 * A Long keeps digits only, up to 9223372036854775807, so leading zeros in an incoming number
	 * are not kept.
	 */
	private Long accountNumber;
	private WSStudent student;
	/**
	 * AccountType, BankDrawnOnMaster and BankDrawnChild are server entity classes held directly,
	 * so serializing this model serializes those objects along with it.
	 */
	private AccountType accountType;
	private BankDrawnOnMaster bankDrawnOnMaster;
	private BankDrawnChild bankDrawnChild;

	
	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getBeneficiaryNameOtherLanguage() {
		return beneficiaryNameOtherLanguage;
	}

	public void setBeneficiaryNameOtherLanguage(String beneficiaryNameOtherLanguage) {
		this.beneficiaryNameOtherLanguage = beneficiaryNameOtherLanguage;
	}

	public Long getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(Long accountNumber) {
		this.accountNumber = accountNumber;
	}

	public WSStudent getStudent() {
		return student;
	}

	public void setStudent(WSStudent student) {
		this.student = student;
	}

	public AccountType getAccountType() {
		return accountType;
	}

	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;
	}

	public BankDrawnOnMaster getBankDrawnOnMaster() {
		return bankDrawnOnMaster;
	}

	public void setBankDrawnOnMaster(BankDrawnOnMaster bankDrawnOnMaster) {
		this.bankDrawnOnMaster = bankDrawnOnMaster;
	}

	public BankDrawnChild getBankDrawnChild() {
		return bankDrawnChild;
	}

	public void setBankDrawnChild(BankDrawnChild bankDrawnChild) {
		this.bankDrawnChild = bankDrawnChild;
	}

	public StudentBankDetailsModel() {
		super();
	}
	
}
