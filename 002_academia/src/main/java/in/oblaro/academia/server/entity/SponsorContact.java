/*
 * Maps a sponsor contact row. It links the contact to its sponsor and address and holds text
 * fields for name, designation, beneficiary and account number. It also refers to four
 * bank-related lookups: account type, bank, branch and IFSC code. Every association is a lazy
 * many-to-one, and Envers writes each change to sponsor_contact_history.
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

/**
 * A contact of a sponsor: name, designation, address and bank account details (fields as WSSponsorContact).
 */
@Audited
@AuditTable("sponsor_contact_history")
@Entity
@Table(name = "sponsor_contact")
@SequenceGenerator(name = "generator", sequenceName = "sponsor_contact_seq")
public class SponsorContact extends BaseEntity {

	private Sponsor sponsor;
	private Address address;
	private String contactName;
	private String designation;
	private String beneficiaryName;
	private String accountNo;
	private AccountType accountTypeId;
	private BankDrawnOnMaster bankNameId;
	private BankDrawnChild branchNameId;
	private BankDrawnChild ifscCodeId;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorId")
	public Sponsor getSponsor() {
		return this.sponsor;
	}

	public void setSponsor(final Sponsor sponsor) {
		this.sponsor = sponsor;
	}

	/**
	 * The Address is referenced rather than owned, and no cascade is declared. A new Address must
	 * therefore be persisted before this contact is flushed, and edits made to it through another
	 * owner show up here too.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "addressId")
	public Address getAddress() {
		return this.address;
	}

	public void setAddress(final Address address) {
		this.address = address;
	}

	public String getContactName() {
		return this.contactName;
	}

	public void setContactName(final String contactName) {
		this.contactName = contactName;
	}

	public String getDesignation() {
		return this.designation;
	}

	public void setDesignation(final String designation) {
		this.designation = designation;
	}

	public String getBeneficiaryName() {
		return this.beneficiaryName;
	}

	public void setBeneficiaryName(final String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	/**
	 * The account number is text, which keeps leading zeros: 00123 stays 00123 instead of becoming
	 * 123.
	 */
	public String getAccountNo() {
		return this.accountNo;
	}

	public void setAccountNo(final String accountNo) {
		this.accountNo = accountNo;
	}

	/**
	 * Despite the Id suffix, accountTypeId, bankNameId, branchNameId and ifscCodeId hold entity
	 * references, not numbers. The join column is what carries the id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountTypeId")
	public AccountType getAccountTypeId() {
		return this.accountTypeId;
	}

	public void setAccountTypeId(final AccountType accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bankNameId")
	public BankDrawnOnMaster getBankNameId() {
		return this.bankNameId;
	}

	public void setBankNameId(final BankDrawnOnMaster bankNameId) {
		this.bankNameId = bankNameId;
	}

	/**
	 * branchNameId and ifscCodeId are both BankDrawnChild references in separate columns, so they
	 * may point at different rows. Nothing in this class ties either of them to the bank chosen in
	 * bankNameId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "branchNameId")
	public BankDrawnChild getBranchNameId() {
		return this.branchNameId;
	}

	public void setBranchNameId(final BankDrawnChild branchNameId) {
		this.branchNameId = branchNameId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ifscCodeId")
	public BankDrawnChild getIfscCodeId() {
		return this.ifscCodeId;
	}

	public void setIfscCodeId(final BankDrawnChild ifscCodeId) {
		this.ifscCodeId = ifscCodeId;
	}
}
