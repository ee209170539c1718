/*
 * Holds a business rule as a mutable bean: an id, code and name, two boolean status flags, role
 * and rule ids, a list of WSBusinessRuleConditions, a whetherMapped flag and a numeric mappedFlags
 * value. Unlike the other models in this package, it does not extend BaseEntity. The accessors
 * store and return values unchanged, and toString renders most of the fields into one string.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Transient;

public class WSBusinessRule {

	private Long id;

	private String codeValue;

	private String nameValue;

	/**
	 * Primitive booleans default to false and can never be null, whereas the boxed Long ids stay
	 * null until set.
	 */
	private boolean businessRuleStatus;

	private boolean approvalStatus;

	private Long roleId;

	private Long businessRuleId;

	private Long businessAttributeRuleId;

	private Long businessRuleConditionsAttributeId;
	
	/**
	 * A primitive long that starts at 0. whetherMapped is a separate boolean, and neither is
	 * derived from the other.
	 */
	private long mappedFlags = 0;

	/**
	 * Starts as an empty ArrayList, so callers can add to it without a null check. The setter
	 * swaps in whatever list it is given, null included, and the getter returns the live list, not
	 * a copy.
	 */
	private List<WSBusinessRuleConditions> wsBusinessRuleConditions = new ArrayList<>();

	private boolean whetherMapped;

	public boolean isWhetherMapped() {
		return whetherMapped;
	}

	public void setWhetherMapped(boolean whetherMapped) {
		this.whetherMapped = whetherMapped;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String getNameValue() {
		return nameValue;
	}

	public void setNameValue(String nameValue) {
		this.nameValue = nameValue;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Long getBusinessRuleId() {
		return businessRuleId;
	}

	public void setBusinessRuleId(Long businessRuleId) {
		this.businessRuleId = businessRuleId;
	}

	public Long getBusinessAttributeRuleId() {
		return businessAttributeRuleId;
	}

	public void setBusinessAttributeRuleId(Long businessAttributeRuleId) {
		this.businessAttributeRuleId = businessAttributeRuleId;
	}

	public boolean isBusinessRuleStatus() {
		return businessRuleStatus;
	}

	public void setBusinessRuleStatus(boolean businessRuleStatus) {
		this.businessRuleStatus = businessRuleStatus;
	}

	public Long getBusinessRuleConditionsAttributeId() {
		return businessRuleConditionsAttributeId;
	}

	public void setBusinessRuleConditionsAttributeId(Long businessRuleConditionsAttributeId) {
		this.businessRuleConditionsAttributeId = businessRuleConditionsAttributeId;
	}

	public List<WSBusinessRuleConditions> getWsBusinessRuleConditions() {
		return wsBusinessRuleConditions;
	}

	public void setWsBusinessRuleConditions(List<WSBusinessRuleConditions> wsBusinessRuleConditions) {
		this.wsBusinessRuleConditions = wsBusinessRuleConditions;
	}

	public boolean isApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(boolean approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	@Override
	public String toString() {
		// whetherMapped and businessRuleConditionsAttributeId are left out of the text. The
		// conditions list prints through its elements' own toString.
		return "WSBusinessRule [id=" + id + ", codeValue=" + codeValue + ", nameValue=" + nameValue
				+ ", businessRuleStatus=" + businessRuleStatus + ", approvalStatus=" + approvalStatus + ", roleId="
				+ roleId + ", businessRuleId=" + businessRuleId + ", businessAttributeRuleId=" + businessAttributeRuleId
				+ ", businessRuleStatus=" + businessRuleStatus + ", mappedFlags=" + mappedFlags + ", wsBusinessRuleConditions=" + wsBusinessRuleConditions + "]";
	}
		
	@Transient
	public long getMappedFlags() {
		return mappedFlags;
	}

	@Transient
	public void setMappedFlags(long mappedFlags) {
		this.mappedFlags = mappedFlags;
	}

}
