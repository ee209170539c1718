/*
 * Describes an attribute that rule conditions can test: a code, a name, an applicableOn text and a
 * lazily loaded attribute type in attributeTypeId, audited into
 * business_rule_conditions_attribute_history. Conditions point to it; it holds no link back to
 * them.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "business_rule_conditions_attribute_history")
@Entity
@Table(name = "business_rule_conditions_attribute")
@SequenceGenerator(name = "generator", sequenceName = "business_rule_conditions_attribute_seq")
public class BusinessRuleConditionsAttribute extends BaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	private String codeValue;
	
	private String nameValue;
	
	/**
	 * Stored as free text with no validation in this class.
	 */
	private String applicableOn;
	
	private AttributeType attributeType;	

	public String getApplicableOn() {
		return applicableOn;
	}

	public void setApplicableOn(String applicableOn) {
		this.applicableOn = applicableOn;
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

	/**
	 * Being static, this is not an instance property, so the persistence mapping does not treat it
	 * as a column.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attributeTypeId")
	public AttributeType getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}

}
