/*
 * Persists a student's bank account: beneficiary name in two forms, account number, account type,
 * bank and two links into bank child records. Every link is lazy and has no not-null rule, and
 * Envers copies each change, account number included, into a history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "student_bank_detail_history")
@Entity
@Table(name = "student_bank_detail")
@SequenceGenerator(name = "generator", sequenceName = "student_bank_detail_seq")
public class StudentBankDetail extends BaseEntity {
	/**
	 * Fixed version id used by Java serialization of this entity.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The three text getters carry no column annotation, so their column names and lengths come
	 * from the mapping defaults.
	 */
	private String beneficiaryName;
	private String beneficiaryNameOtherLanguage;
	private String accountNumber;
	private Student student;
	private AccountType accountType;
	private BankDrawnOnMaster bankDrawnOnMaster;
	/**
	 * Both fields point to the same child entity type through separate join columns, so the branch
	 * link and the ifscCodeId link can name different rows; despite the names, both hold entities,
	 * not ids.
	 */
	private BankDrawnChild branchNameId;
	private BankDrawnChild ifscCodeId;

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

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * Lazy link; reading the student's own fields needs an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountTypeId")
	public AccountType getAccountType() {
		return accountType;
	}

	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bankDrawnOnMasterId")
	public BankDrawnOnMaster getBankDrawnOnMaster() {
		return bankDrawnOnMaster;
	}

	public void setBankDrawnOnMaster(BankDrawnOnMaster bankDrawnOnMaster) {
		this.bankDrawnOnMaster = bankDrawnOnMaster;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "branchNameId")
	public BankDrawnChild getBranchNameId() {
		return branchNameId;
	}

	public void setBranchNameId(BankDrawnChild branchNameId) {
		this.branchNameId = branchNameId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ifscCodeId")
	public BankDrawnChild getIfscCodeId() {
		return ifscCodeId;
	}

	public void setIfscCodeId(BankDrawnChild ifscCodeId) {
		this.ifscCodeId = ifscCodeId;
	}

}
