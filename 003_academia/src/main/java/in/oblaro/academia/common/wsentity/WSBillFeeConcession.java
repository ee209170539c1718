/*
 * Carries one fee concession on a bill: its amount, the reason, and name-value links to the fee
 * plan rule stage and discount code, with plain accessors only.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBillFeeConcession extends WSBaseEntity {

	/**
	 * A 32-bit Float, unlike the Double amounts in the other bill classes, so precision is lower;
	 * for example, 1234567.89 is stored as 1234567.875.
	 */
	private Float concessionAmount;

	private String reasonOfConcession;

	private WSNameValue billFeePlanRuleStage;

	private WSNameValue discountCode;

	public Float getConcessionAmount() {
		return concessionAmount;
	}

	public void setConcessionAmount(Float concessionAmount) {
		this.concessionAmount = concessionAmount;
	}

	public String getReasonOfConcession() {
		return reasonOfConcession;
	}

	public void setReasonOfConcession(String reasonOfConcession) {
		this.reasonOfConcession = reasonOfConcession;
	}

	public WSNameValue getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(WSNameValue billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	public WSNameValue getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(WSNameValue discountCode) {
		this.discountCode = discountCode;
	}
}
