/*
 * Pairs a business rule with a hostel, one audited row per pair, with history in
 * business_rule_hostel_mapping_history. It owns the foreign key behind BusinessRule's hostel set,
 * written to brId, and is removed with the rule.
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
@AuditTable(value = "business_rule_hostel_mapping_history")
@Table(name = "business_rule_hostel_mapping")
@SequenceGenerator(name = "generator",sequenceName = "business_rule_hostel_mapping_seq")
public class BusinessRuleHostelMapping extends BaseEntity{
	private BusinessRule businessRule;
	
	private Hostel hostel;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "brId")
	public BusinessRule getBusinessRule() {
		return businessRule;
	}

	public void setBusinessRule(BusinessRule businessRule) {
		this.businessRule = businessRule;
	}

	/**
	 * The hostel loads lazily from hostelId, and the same hostel may appear in many rule mappings.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelId")
	public Hostel getHostel() {
		return hostel;
	}

	public void setHostel(Hostel hostel) {
		this.hostel = hostel;
	}

}
