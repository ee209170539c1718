/*
 * Holds one late fee setting as a JAXB root element: references to a fee stage head configuration
 * and to a fee head, a rule string, and two optional amounts.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLateFee extends WSBaseEntity {
	
	private WSNameValue feeStageHeadConfiguration;
	private WSNameValue feeHead;
	/**
	 * Free-form rule text; nothing in this class reads it to choose between the one-time and
	 * per-day values, so that choice is left to the code that uses this object.
	 */
	private String lateFeeRule;
	/**
	 * The amounts are Double wrappers, so an amount that was never set (null) stays distinct from
	 * 0.0.
	 */
	private Double lateFeeOneTimeValue;
	private Double lateFeePerDayValue;
	
	public WSLateFee() {
		super();
	}
	
	public WSNameValue getFeeStageHeadConfiguration() {
		return this.feeStageHeadConfiguration;
	}

	public WSNameValue getFeeHead() {
		return this.feeHead;
	}

	public String getLateFeeRule() {
		return this.lateFeeRule;
	}

	public Double getLateFeeOneTimeValue() {
		return this.lateFeeOneTimeValue;
	}
	
	public Double getLateFeePerDayValue() {
		return this.lateFeePerDayValue;
	}

	public void setFeeStageHeadConfiguration(final WSNameValue feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	public void setFeeHead(final WSNameValue feeHead) {
		this.feeHead = feeHead;
	}

	public void setLateFeeRule(final String lateFeeRule) {
		this.lateFeeRule = lateFeeRule;
	}

	public void setLateFeeOneTimeValue(final Double lateFeeOneTimeValue) {
		this.lateFeeOneTimeValue = lateFeeOneTimeValue;
	}

	public void setLateFeePerDayValue(final Double lateFeePerDayValue) {
		this.lateFeePerDayValue = lateFeePerDayValue;
	}
}
