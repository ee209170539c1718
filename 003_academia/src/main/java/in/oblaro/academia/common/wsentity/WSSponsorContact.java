/*
 * Holds one contact for a sponsor: the owning sponsor's id and code, an address, a contact name
 * and designation, and bank account details. The bank parts come as name-value references plus a
 * branch model. @XmlRootElement lets JAXB marshal a contact on its own.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.WSBranchesModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSponsorContact extends WSBaseEntity {

	/**
	 * The contact points at its sponsor only by id, so marshalling a WSSponsor with its contacts
	 * never follows a back reference.
	 */
	private Long sponsorId;
	/**
	 * This copy of the sponsor's code is stored separately from WSSponsor's own field, and nothing
	 * here keeps the two equal.
	 */
	private String sponsorshipCode;
	private WSAddress address;
	private String contactName;
	private String designation;
	private String beneficiaryName;
	/**
	 * Held as a String, so leading zeros such as "00123" survive, which a numeric type would drop.
	 */
	private String accountNo;
	private WSNameValue accountTypeId;
	private WSNameValue bankNameId;
	/**
	 * This branch reference and the WSBranchesModel in branchName are separate fields. Setting one
	 * does not update the other.
	 */
	private WSNameValue branchNameId;
	private WSNameValue ifscCodeId;
	private WSBranchesModel branchName;

	public WSAddress getAddress() {
		return address;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public WSNameValue getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(WSNameValue accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public WSNameValue getBankNameId() {
		return bankNameId;
	}

	public void setBankNameId(WSNameValue bankNameId) {
		this.bankNameId = bankNameId;
	}

	public WSNameValue getBranchNameId() {
		return branchNameId;
	}

	public void setBranchNameId(WSNameValue branchNameId) {
		this.branchNameId = branchNameId;
	}

	public WSNameValue getIfscCodeId() {
		return ifscCodeId;
	}

	public void setIfscCodeId(WSNameValue ifscCodeId) {
		this.ifscCodeId = ifscCodeId;
	}

	public String getSponsorshipCode() {
		return sponsorshipCode;
	}

	public void setSponsorshipCode(String sponsotshipCode) {
		this.sponsorshipCode = sponsotshipCode;
	}

	public void setAddress(WSAddress address) {
		this.address = address;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public Long getSponsorId() {
		return sponsorId;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public WSBranchesModel getBranchName() {
		return branchName;
	}

	public void setBranchName(WSBranchesModel branchName) {
		this.branchName = branchName;
	}
}
