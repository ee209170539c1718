/*
 * Groups the text settings that tie a fee head to a control account and to its debit and credit
 * narration texts. It also holds optional related items such as fee plan, scholarship, sponsor,
 * bank details, ledger, third party and discount. Every field added here is a String with a plain
 * getter and setter, so no format or relationship is checked. Any further state comes from
 * BaseEntity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

/**
 * No constructor is declared, so the implicit one only runs BaseEntity's no-argument constructor
 * and leaves every field declared here null.
 */
public class ConfigurationControlAccountModel extends BaseEntity {

	private String feeHead;

	private String controlAccount;

	private String textForNarrationOnDebit;

	/**
	 * Debit and credit narration texts are held separately; setting one leaves the other
	 * unchanged.
	 */
	private String textForNarrationOnCredit;

	private String feePlan;
	private String scholarShip;
	private String sponsor;
	private String bankName;
	private String branchName;
	private String bankAccount;
	/**
	 * The IFSC code is kept as free text, and its setter performs no length or pattern check.
	 */
	private String bankIfscCode;
	private String ledgerName;
	/**
	 * The dependent fee head is a separate string. No link to feeHead is enforced, so the two can
	 * name the same head or be null independently.
	 */
	private String dependentFeeHead;
	private String thirdParty;
	private String discountCode;
	private String discountMaster;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankIfscCode() {
		return bankIfscCode;
	}

	public void setBankIfscCode(String bankIfscCode) {
		this.bankIfscCode = bankIfscCode;
	}

	public String getLedgerName() {
		return ledgerName;
	}

	public void setLedgerName(String ledgerName) {
		this.ledgerName = ledgerName;
	}

	public String getDependentFeeHead() {
		return dependentFeeHead;
	}

	public void setDependentFeeHead(String dependentFeeHead) {
		this.dependentFeeHead = dependentFeeHead;
	}

	public String getThirdParty() {
		return thirdParty;
	}

	public void setThirdParty(String thirdParty) {
		this.thirdParty = thirdParty;
	}

	public String getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	public String getScholarShip() {
		return scholarShip;
	}

	public void setScholarShip(String scholarShip) {
		this.scholarShip = scholarShip;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(String feeHead) {
		this.feeHead = feeHead;
	}

	public String getControlAccount() {
		return controlAccount;
	}

	public void setControlAccount(String controlAccount) {
		this.controlAccount = controlAccount;
	}

	public String getTextForNarrationOnDebit() {
		return textForNarrationOnDebit;
	}

	public void setTextForNarrationOnDebit(String textForNarrationOnDebit) {
		this.textForNarrationOnDebit = textForNarrationOnDebit;
	}

	public String getTextForNarrationOnCredit() {
		return textForNarrationOnCredit;
	}

	public void setTextForNarrationOnCredit(String textForNarrationOnCredit) {
		this.textForNarrationOnCredit = textForNarrationOnCredit;
	}

	public String getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(String feePlan) {
		this.feePlan = feePlan;
	}

	/**
	 * discountMaster and discountCode are separate strings, and setting one never derives or
	 * clears the other.
	 */
	public String getDiscountMaster() {
		return discountMaster;
	}

	public void setDiscountMaster(String discountMaster) {
		this.discountMaster = discountMaster;
	}

}
