/*
 * Audited entity holding one scoring band of a business attribute rule: a value range from
 * rangeFrom to rangeTo and the score it awards, with many bands able to point at the same rule.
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
@AuditTable("business_attribute_range_history")
@Entity
@Table(name = "business_attribute_range")
@SequenceGenerator(name = "generator", sequenceName = "business_attribute_range_seq")
public class BusinessAttributeRange extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	private BusinessAttributeRule businessAttributeRule;
	/**
	 * Primitive doubles, so unset bounds and score default to 0.0 and a null column cannot be
	 * loaded into them; whether the bounds are inclusive is left to the code that reads them.
	 */
	private double rangeFrom;
	private double rangeTo;
	private double score;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "businessAttributeRuleId")
	public BusinessAttributeRule getBusinessAttributeRule() {
		return businessAttributeRule;
	}
	public void setBusinessAttributeRule(BusinessAttributeRule businessAttributeRule) {
		this.businessAttributeRule = businessAttributeRule;
	}
	
	public double getRangeFrom() {
		return rangeFrom;
	}
	public void setRangeFrom(double rangeFrom) {
		this.rangeFrom = rangeFrom;
	}
	public double getRangeTo() {
		return rangeTo;
	}
	public void setRangeTo(double rangeTo) {
		this.rangeTo = rangeTo;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	
}
