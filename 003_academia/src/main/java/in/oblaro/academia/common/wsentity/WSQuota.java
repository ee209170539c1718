/*
 * A plain JAXB root bean describing a quota: descriptive text, a code, a rule text, a type id, a
 * display order and its validity periods. Each accessor reads or writes exactly one field with no
 * checks, so null values pass through unchanged.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSQuota extends WSVersionableEntity {

	private String quotaDescription;
	private String code;
	private String ruleDescription;
	private String applicabilityRule;
	/**
	 * Holds only the id of the quota type, not a nested object.
	 */
	private Long quotaTypeId;
	private Long displayOrder;
	/**
	 * The setter stores the caller's list reference as is, so later edits to that list show
	 * through here.
	 */
	private List<WSQuotaValidity> quotaValidities;

	public Long getQuotaTypeId() {
		return quotaTypeId;
	}

	public void setQuotaTypeId(Long wsquotaType) {
		this.quotaTypeId = wsquotaType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRuleDescription() {
		return ruleDescription;
	}

	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}

	public Long getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Long displayorder) {
		this.displayOrder = displayorder;
	}

	public String getQuotaDescription() {
		return quotaDescription;
	}

	public void setQuotaDescription(String quotaDescription) {
		this.quotaDescription = quotaDescription;
	}

	public String getApplicabilityRule() {
		return applicabilityRule;
	}

	public void setApplicabilityRule(String applicabilityRule) {
		this.applicabilityRule = applicabilityRule;
	}

	public List<WSQuotaValidity> getQuotaValidities() {
		return quotaValidities;
	}

	public void setQuotaValidities(List<WSQuotaValidity> quotaValidities) {
		this.quotaValidities = quotaValidities;
	}

}
