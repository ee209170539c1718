/*
 * A JAXB root-element row in which every field is a String. It covers the fee head, control
 * account, debit and credit narration texts, fee plan, scholarship, sponsor, bank name, branch,
 * account and IFSC code, ledger name, dependent fee head, third party, discount code and discount
 * master. Its fields line up with those of WSConfigurationControlAccount but hold plain text where
 * that class holds WSNameValue and WSBankDetails references. The accessors only store and return
 * the strings.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSConfigurationControlAccountGrid extends WSBaseEntity {
    private String feeHead;
    private String controlAccount;
    /**
     * These names differ from debitNarration and creditNarration in WSConfigurationControlAccount.
     * Code that copies between the two classes therefore cannot match these properties by name.
     */
    private String textForNarrationOnDebit;
    private String textForNarrationOnCredit;
    private String feePlan;
    /**
     * Spelled scholarShip, which gives the accessors getScholarShip and setScholarShip. The
     * property name JAXB uses follows that spelling.
     */
    private String scholarShip;
    private String sponsor;
    /**
     * Bank data is kept as four separate strings (name, branch, account and IFSC code) instead of
     * one object, so each can be set or read on its own.
     */
    private String bankName;
    private String branchName;
    private String bankAccount;
    private String bankIfscCode;
    
    private String ledgerName;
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

    public String getDiscountMaster() {
        return discountMaster;
    }

    public void setDiscountMaster(String discountMaster) {
        this.discountMaster = discountMaster;
    }
}
