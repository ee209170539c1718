/*
 * Describes a late fee configuration as a versionable JAXB root element. It ties a term-wise
 * course registration reference and a fee plan type reference to full fee plan, fee stage master
 * and fee plan rule objects, plus an amount and an active flag. The three nested objects are
 * carried whole rather than as references, so marshalling writes their own properties as well.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLateFeeConfigurationSetUp extends WSVersionableEntity {
	
	private WSNameValue termwiseCourseRegistration;
	private WSNameValue feePlanType;
	private WSFeePlan feePlan;
	private WSFeeStageMaster feeStageMaster;
	private WSFeePlanRule feePlanRule;
	private Double amount;
	/**
	 * Starts as false, so a new instance reads as inactive, but the setter accepts null; after
	 * that, unboxing the value to boolean throws NullPointerException.
	 */
	private Boolean whetherActive = false;

	public WSNameValue getFeePlanType() {
		return this.feePlanType;
	}

	public void setFeePlanType(final WSNameValue feePlanType) {
		this.feePlanType = feePlanType;
	}

	public WSFeePlan getFeePlan() {
		return this.feePlan;
	}

	public void setFeePlan(final WSFeePlan feePlan) {
		this.feePlan = feePlan;
	}

	public WSFeeStageMaster getFeeStageMaster() {
		return this.feeStageMaster;
	}

	public void setFeeStageMaster(final WSFeeStageMaster fsmaster) {
		this.feeStageMaster = fsmaster;
	}

	public WSFeePlanRule getFeePlanRule() {
		return this.feePlanRule;
	}

	public void setFeePlanRule(final WSFeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(final Double amount) {
		this.amount = amount;
	}

	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(final Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	public WSNameValue getTermwiseCourseRegistration() {
		return termwiseCourseRegistration;
	}

	public void setTermwiseCourseRegistration(WSNameValue termwiseCourseRegistration) {
		this.termwiseCourseRegistration = termwiseCourseRegistration;
	}

}
