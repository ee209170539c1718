/*
 * Carries the data of one business rule condition as a plain mutable bean: scalar ids, codes and
 * names, plus three lists. Every accessor only reads or replaces a field, with no validation, so
 * any scalar can be null and values stay exactly as the caller set them. The three lists start
 * empty, so a freshly built instance returns empty lists rather than null until a setter replaces
 * them.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class WSBusinessRuleConditions {
	
	
		private Long id;
		private String codeValue;
		private String nameValue;
		private Long businessRuleId;
		private Long  attributeTypeId;
		private Long businessRuleConditionsAttributeId;
		private String evaluationPlanType;
		private Long evaluationPlanId;
		private String applicableOn;
		private String evaluationPlanName;
		private Long courseId;
		private String attributeRuleName;
		/**
		 * attrubuteRuleId is reached only through getAttrubuteRuleId and setAttrubuteRuleId, so
		 * any bean-based mapping sees the property under that spelling, and renaming the accessors
		 * changes the property name.
		 */
		private Long attrubuteRuleId;
		private Long evaluationPlanLevelOneId;
		private Long evaluationPlanLevelTwoId;
		private Long evaluationSequenceId;
		private String ruleApplicable;
		/**
		 * Starts as an empty list, so getWsPlanLevel never returns null on a new instance; only
		 * setWsPlanLevel(null) can make it null.
		 */
		private List<WSPlanLevel> wsPlanLevel = new ArrayList<WSPlanLevel>();
		private List<Long> assesmentSchemeLevelNameIds = new ArrayList<Long>();
		private List<Long> evaluationPlanIds = new ArrayList<Long>();
		
	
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
		public Long getBusinessRuleId() {
			return businessRuleId;
		}
		public void setBusinessRuleId(Long businessRuleId) {
			this.businessRuleId = businessRuleId;
		}
		public Long getAttributeTypeId() {
			return attributeTypeId;
		}
		public void setAttributeTypeId(Long attributeTypeId) {
			this.attributeTypeId = attributeTypeId;
		}
		public Long getBusinessRuleConditionsAttributeId() {
			return businessRuleConditionsAttributeId;
		}
		public void setBusinessRuleConditionsAttributeId(Long businessRuleConditionsAttributeId) {
			this.businessRuleConditionsAttributeId = businessRuleConditionsAttributeId;
		}
		public String getEvaluationPlanType() {
			return evaluationPlanType;
		}
		public void setEvaluationPlanType(String evaluationPlanType) {
			this.evaluationPlanType = evaluationPlanType;
		}
		public String getEvaluationPlanName() {
			return evaluationPlanName;
		}
		public void setEvaluationPlanName(String evaluationPlanName) {
			this.evaluationPlanName = evaluationPlanName;
		}
		public String getAttributeRuleName() {
			return attributeRuleName;
		}
		public void setAttributeRuleName(String attributeRuleName) {
			this.attributeRuleName = attributeRuleName;
		}
		public Long getCourseId() {
			return courseId;
		}
		public void setCourseId(Long courseId) {
			this.courseId = courseId;
		}
		public String getApplicableOn() {
			return applicableOn;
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
		
		public Long getAttrubuteRuleId() {
			return attrubuteRuleId;
		}

		public void setAttrubuteRuleId(Long attrubuteRuleId) {
			this.attrubuteRuleId = attrubuteRuleId;
		}

		public String getRuleApplicable() {
			return ruleApplicable;
		}

		public void setRuleApplicable(String ruleApplicable) {
			this.ruleApplicable = ruleApplicable;
		}

		/**
		 * Returns the stored list itself, not a copy, so adding to or removing from the result
		 * changes this object directly.
		 */
		public List<WSPlanLevel> getWsPlanLevel() {
			return wsPlanLevel;
		}

		/**
		 * Keeps the caller's list reference, so later changes the caller makes to that list show
		 * up here; passing null replaces the empty-list default with null.
		 */
		public void setWsPlanLevel(List<WSPlanLevel> wsPlanLevel) {
			this.wsPlanLevel = wsPlanLevel;
		}

		/**
		 * applicableOn and ruleApplicable are separate Strings with no check on allowed values;
		 * setting one leaves the other unchanged.
		 */
		public void setApplicableOn(String applicableOn) {
			this.applicableOn = applicableOn;
		}

		public Long getEvaluationPlanId() {
			return evaluationPlanId;
		}

		public void setEvaluationPlanId(Long evaluationPlanId) {
			this.evaluationPlanId = evaluationPlanId;
		}

		/**
		 * The live list is returned, as with getWsPlanLevel, so a caller that must not alter this
		 * instance should copy it first.
		 */
		public List<Long> getAssesmentSchemeLevelNameIds() {
			return assesmentSchemeLevelNameIds;
		}

		public void setAssesmentSchemeLevelNameIds(List<Long> assesmentSchemeLevelNameIds) {
			this.assesmentSchemeLevelNameIds = assesmentSchemeLevelNameIds;
		}

		public List<Long> getEvaluationPlanIds() {
			return evaluationPlanIds;
		}

		/**
		 * evaluationPlanIds is independent of the single evaluationPlanId field; setting either
		 * does not update the other, so callers using both must keep them consistent.
		 */
		public void setEvaluationPlanIds(List<Long> evaluationPlanIds) {
			this.evaluationPlanIds = evaluationPlanIds;
		}

		


		
	}
