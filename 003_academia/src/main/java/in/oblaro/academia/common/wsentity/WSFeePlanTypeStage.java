/*
 * Links a fee plan type to a fee stage, a discount and a fee stage head configuration, each held
 * as a WSNameValue reference, with only getters and setters and no validation.
 */
package in.oblaro.academia.common.wsentity;

public class WSFeePlanTypeStage extends WSBaseEntity {
	private WSNameValue feePlanType;
	private WSNameValue feeStageMaster;
	private WSNameValue discountMaster;
	/**
	 * Like the other three references, this one is null until its setter is called.
	 */
	private WSNameValue feeStageHeadConfig;

	public WSNameValue getFeePlanType() {
		return feePlanType;
	}

	public WSNameValue getFeeStageMaster() {
		return feeStageMaster;
	}

	public WSNameValue getDiscountMaster() {
		return discountMaster;
	}

	public void setFeePlanType(WSNameValue feePlanType) {
		this.feePlanType = feePlanType;
	}

	public void setFeeStageMaster(WSNameValue feeStageMaster) {
		this.feeStageMaster = feeStageMaster;
	}

	public void setDiscountMaster(WSNameValue discountMaster) {
		this.discountMaster = discountMaster;
	}

	public WSNameValue getFeeStageHeadConfig() {
		return feeStageHeadConfig;
	}

	public void setFeeStageHeadConfig(WSNameValue feeStageHeadConfig) {
		this.feeStageHeadConfig = feeStageHeadConfig;
	}
}
