/*
 * Describes a refund setting for a fee stage head configuration: the refund mode as a WSNameValue
 * reference plus three free-text fields, exposed through getters and setters with no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeRefund extends WSBaseEntity {
	private WSNameValue feeRefundMode;
	private WSNameValue feeStageHeadConfiguration;
	/**
	 * refund, refundRules and natureOfRefund are plain Strings; nothing here parses them, so any
	 * structured rules inside them are read elsewhere.
	 */
	private String refund;
	private String refundRules;
	private String natureOfRefund;

	public WSNameValue getFeeRefundMode() {
		return feeRefundMode;
	}

	public WSNameValue getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public String getRefund() {
		return refund;
	}

	public String getRefundRules() {
		return refundRules;
	}
	
	public String getNatureOfRefund() {
		return natureOfRefund;
	}

	public void setFeeRefundMode(WSNameValue feeRefundMode) {
		this.feeRefundMode = feeRefundMode;
	}

	public void setFeeStageHeadConfiguration(
			WSNameValue feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}

	public void setRefundRules(String refundRules) {
		this.refundRules = refundRules;
	}

	public void setNatureOfRefund(String natureOfRefund) {
		this.natureOfRefund = natureOfRefund;
	}
}
