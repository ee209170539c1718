/*
 * Serializable value holder for one business rule condition row. It links a rule id to an
 * evaluation plan, its level-one and level-two ids, an evaluation sequence and a condition
 * attribute. It also carries code and name values, attribute type and rule data, and the
 * applicableOn and ruleApplicable strings. Every field is a nullable object filled through
 * setters. equals is not overridden, so two instances with identical values are distinct in
 * collections.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;

public class BusinessRuleConditionsModel implements Serializable {

	/**
	 * Keeping this constant fixed lets compatible field additions still read older serialized
	 * streams. Changing it makes existing streams fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Held as a plain String, not an enum, so any text, including null or empty, is accepted
	 * without checks.
	 */
	private String evaluationPlanType;

	private Long businessRuleId;

	private Long evaluationPlanId;

	/**
	 * The level-one and level-two plan ids are independent nullable fields, and nothing here
	 * requires the second to be set only when the first is.
	 */
	private Long evaluationPlanLevelOneId;

	private Long evaluationPlanLevelTwoId;

	private Long evaluationSequenceId;

	private Long businessRuleConditionsAttributeId;

	/**
	 * codeValue and nameValue are separate from the code field further down, and each has its own
	 * accessor pair.
	 */
	private String codeValue;

	private String nameValue;

	private Long attributeTypeId;

	private String applicableOn;

	/**
	 * JavaBeans property names come from the accessors getAttrubuteRuleId and setAttrubuteRuleId.
	 * Renaming either one changes the property name that name-based mappers look for.
	 */
	private Long attrubuteRuleId;

	private String attributeRuleName;

	private String code;

	/**
	 * Free-form String like applicableOn, and not validated here.
	 */
	private String ruleApplicable;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}

	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}

	public Long getBusinessRuleId() {
		return businessRuleId;
	}

	public void setBusinessRuleId(Long businessRuleId) {
		this.businessRuleId = businessRuleId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}

	public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}

	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}

	public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}

	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}

	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}

	public Long getBusinessRuleConditionsAttributeId() {
		return businessRuleConditionsAttributeId;
	}

	public void setBusinessRuleConditionsAttributeId(Long businessRuleConditionsAttributeId) {
		this.businessRuleConditionsAttributeId = businessRuleConditionsAttributeId;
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

	public Long getAttributeTypeId() {
		return attributeTypeId;
	}

	public void setAttributeTypeId(Long attributeTypeId) {
		this.attributeTypeId = attributeTypeId;
	}

	public String getApplicableOn() {
		return applicableOn;
	}

	public void setApplicableOn(String applicableOn) {
		this.applicableOn = applicableOn;
	}

	public Long getAttrubuteRuleId() {
		return attrubuteRuleId;
	}

	public void setAttrubuteRuleId(Long attrubuteRuleId) {
		this.attrubuteRuleId = attrubuteRuleId;
	}

	public String getAttributeRuleName() {
		return attributeRuleName;
	}

	public void setAttributeRuleName(String attributeRuleName) {
		this.attributeRuleName = attributeRuleName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRuleApplicable() {
		return ruleApplicable;
	}

	public void setRuleApplicable(String ruleApplicable) {
		this.ruleApplicable = ruleApplicable;
	}

	/**
	 * Reads the fields directly and prints every field except ruleApplicable, so that value never
	 * shows up in this output.
	 */
	@Override
	public String toString() {
		return "BusinessRuleConditionsModel [id=" + id + ", evaluationPlanType=" + evaluationPlanType
				+ ", businessRuleId=" + businessRuleId + ", evaluationPlanId=" + evaluationPlanId
				+ ", evaluationPlanLevelOneId=" + evaluationPlanLevelOneId + ", evaluationPlanLevelTwoId="
				+ evaluationPlanLevelTwoId + ", evaluationSequenceId=" + evaluationSequenceId
				+ ", businessRuleConditionsAttributeId=" + businessRuleConditionsAttributeId + ", codeValue="
				+ codeValue + ", nameValue=" + nameValue + ", attributeTypeId=" + attributeTypeId + ", applicableOn="
				+ applicableOn + ", attrubuteRuleId=" + attrubuteRuleId + ", attributeRuleName=" + attributeRuleName
				+ ", code=" + code + "]";
	}


}
