/*
 * Audited entity defining a named rule for an attribute type, with a free-text applicableOn value
 * and the set of conditions that belong to it. The rule owns its conditions through cascading, so
 * saving, merging or deleting a rule carries the same operation to each condition in the set.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("business_attribute_rule_history")
@Entity
@Table(name = "business_attribute_rule")
@SequenceGenerator(name = "generator", sequenceName = "business_attribute_rule_seq")
public class BusinessAttributeRule extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private AttributeType attributeType;
	private String attributeRuleName;
	private String applicableOn;
	/**
	 * Starts as an empty set, so a new rule never hands back null here unless the setter is given
	 * null.
	 */
	private Set<BusinessRuleConditions> businessRuleConditions = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attributeTypeId")
	public AttributeType getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}

	public String getAttributeRuleName() {
		return attributeRuleName;
	}

	public void setAttributeRuleName(String attributeRuleName) {
		this.attributeRuleName = attributeRuleName;
	}

	public String getApplicableOn() {
		return applicableOn;
	}

	public void setApplicableOn(String applicableOn) {
		this.applicableOn = applicableOn;
	}

	/**
	 * Inverse side mapped by BusinessRuleConditions.businessRule: each condition must have its
	 * businessRule set to this rule for the link to be stored, even though cascade ALL persists
	 * the condition itself.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "businessRule", cascade = CascadeType.ALL)
	public Set<BusinessRuleConditions> getBusinessRuleConditions() {
		return businessRuleConditions;
	}

	public void setBusinessRuleConditions(Set<BusinessRuleConditions> businessRuleConditions) {
		this.businessRuleConditions = businessRuleConditions;
	}

}
