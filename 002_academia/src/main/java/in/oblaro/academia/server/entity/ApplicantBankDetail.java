/*
 * Holds one set of bank account details in applicant_bank_detail, with Envers history. The account
 * type is a lookup entity and every other value is a free-text string. ApplicantPerson points here
 * through its bankDetailId column, and this entity keeps no link back to the person.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_bank_detail_history")
@Entity
@Table(name = "applicant_bank_detail")
@SequenceGenerator(name = "generator", sequenceName = "applicant_bank_detail_seq")
public class ApplicantBankDetail extends BaseEntity {

	/**
	 * Despite its name, this field holds the AccountType entity, not an id; it is joined on
	 * accountTypeId and fetched lazily.
	 */
	private AccountType accountTypeId;
	private String bankName;
	/**
	 * The account number and IFS code are strings, so leading zeros are kept and no format check
	 * happens here.
	 */
	private String accountNumber;
	private String branchName;
	private String IFSCode;
	private String beneficiaryName;
	/**
	 * A second form of the beneficiary name, stored in its own column.
	 */
	private String beneficiaryNameOtherLanguage;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountTypeId")
	public AccountType getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(AccountType accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	@Column(name = "bankName")
	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	@Column(name = "accountNumber")
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	@Column(name = "branchName")
	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	/**
	 * The column name is given explicitly, so it does not depend on how the upper-case property
	 * name is derived.
	 */
	@Column(name = "IFSCode")
	public String getIFSCode() {
		return IFSCode;
	}

	public void setIFSCode(String IFSCode) {
		this.IFSCode = IFSCode;
	}

	@Column(name = "beneficiaryName")
	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	@Column(name = "beneficiaryNameOtherLanguage")
	public String getBeneficiaryNameOtherLanguage() {
		return beneficiaryNameOtherLanguage;
	}

	public void setBeneficiaryNameOtherLanguage(String beneficiaryNameOtherLanguage) {
		this.beneficiaryNameOtherLanguage = beneficiaryNameOtherLanguage;
	}
}
