/*
 * Links one business rule to one committee, one audited row per pair, with history in
 * business_rule_committe_mapping_history. It is the owning side of the rule's committee set, and
 * the rule id goes in the busiRuleId column, not businessRuleId as in other mapping tables.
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
@AuditTable(value = "business_rule_committe_mapping_history")
@Table(name = "business_rule_committe_mapping")
@SequenceGenerator(name = "generator",sequenceName = "business_rule_committe_mapping_seq")
public class BusinessRuleCommitteMapping extends BaseEntity{
	private BusinessRule businessRule;
		
	private Committee committee;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "busiRuleId")
	public BusinessRule getBusinessRule() {
		return businessRule;
	}

	public void setBusinessRule(BusinessRule businessRule) {
		this.businessRule = businessRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "committeeId")
	public Committee getCommittee() {
		return committee;
	}

	public void setCommittee(Committee committee) {
		this.committee = committee;
	}

}
