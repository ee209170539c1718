/*
 * Carries the inputs for raising a bill. These are the fee plan and rule stage to bill from, the
 * bill type and category, who the bill is for, the currency, and the list of fee stage head
 * configurations to include. It extends BaseEntity, and its accessors store and return values
 * unchanged, so any check on how these values combine is left to the code that reads them.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class GenerateBillSUApplicantModel extends BaseEntity {

	private Long feePlanId;
	private Long feePlanRuleStageId;
	private String stageName;
	private RaiseBillType raiseBillType;
	/**
	 * billFor is a text value while billForId holds a numeric id. The two are set independently,
	 * and nothing here keeps them consistent.
	 */
	private String billFor;
	private String feePlanType;
	private RaiseBillCategory raiseBillCategory;
	private Long iauId;
	private Long currencyId;
	private Long billForId;
	/**
	 * Each id selects one fee stage head configuration. The list may be null or empty, and
	 * duplicates are not removed here.
	 */
	private List<Long> feeStageHeadConfigIds;
	private Long appId;

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public String getBillFor() {
		return billFor;
	}

	public void setBillFor(String billFor) {
		this.billFor = billFor;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	public Long getIauId() {
		return iauId;
	}

	public void setIauId(Long iauId) {
		this.iauId = iauId;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getBillForId() {
		return billForId;
	}

	public void setBillForId(Long billForId) {
		this.billForId = billForId;
	}

	public List<Long> getFeeStageHeadConfigIds() {
		return feeStageHeadConfigIds;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list are seen through
	 * getFeeStageHeadConfigIds.
	 */
	public void setFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds) {
		this.feeStageHeadConfigIds = feeStageHeadConfigIds;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}


}
