/*
 * Carries one fee plan rule with its monthly instalment, total amount, payment period and two
 * flags; unlike the other models here, it does not extend BaseEntity.
 */
package in.oblaro.academia.server.model;

public class FeePlanRuleModel {
	private Long feePlanRuleId;
	private String feePlanRuleName;
	/**
	 * The field name starts with a capital letter, so the setter assigns it without this; the
	 * accessors still follow the getInstallmentPerMonth form.
	 */
	private Double InstallmentPerMonth;
	private Double totalAmount;
	private Long feeStageHeadConfigId;
	private String paymentPeriod;
	/**
	 * Both flags start as Boolean.FALSE, so their getters return false until set, though the
	 * setters also accept null.
	 */
	private Boolean isServiceNotReceived = Boolean.FALSE;
	private Boolean isView=Boolean.FALSE;

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public String getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(String paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	public Double getInstallmentPerMonth() {
		return InstallmentPerMonth;
	}

	public void setInstallmentPerMonth(Double installmentPerMonth) {
		InstallmentPerMonth = installmentPerMonth;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

	public String getFeePlanRuleName() {
		return feePlanRuleName;
	}

	public void setFeePlanRuleName(String feePlanRuleName) {
		this.feePlanRuleName = feePlanRuleName;
	}	

	public Boolean getIsServiceNotReceived() {
		return isServiceNotReceived;
	}

	public void setIsServiceNotReceived(Boolean isServiceNotReceived) {
		this.isServiceNotReceived = isServiceNotReceived;
	}
 
	public Boolean getIsView() {
		return isView;
	}

	public void setIsView(Boolean isView) {
		this.isView = isView;
	}

	
}
