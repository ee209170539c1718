/*
 * Pairs a business rule with a scholarship, one audited row each, stored in
 * business_rule_scholarship_mapping, while history goes to business_rule_ss_mapping_history. The
 * row owns the businessRuleId key behind BusinessRule's scholarship set and is deleted with its
 * rule.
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

@Entity
@Audited
@AuditTable(value = "business_rule_ss_mapping_history")
@Table(name = "business_rule_scholarship_mapping")
@SequenceGenerator(name = "generator",sequenceName = "business_rule_scholarship_mapping_seq")
public class BusinessRuleScholarshipMapping extends BaseEntity{
	private BusinessRule businessRule;
	
	private Scholarship scholarship;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "businessRuleId")
	public BusinessRule getBusinessRule() {
		return businessRule;
	}

	public void setBusinessRule(BusinessRule businessRule) {
		this.businessRule = businessRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

}
