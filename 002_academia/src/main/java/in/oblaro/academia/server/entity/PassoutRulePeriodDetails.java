/*
 * Links one PassoutRuleDetails entry to one ProgramBatchPeriodConfiguration in
 * passout_rule_period_details, with history in passout_rule_period_details_history, forming the
 * period set of its parent.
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
@AuditTable(value = "passout_rule_period_details_history")
@Entity
@Table(name = "passout_rule_period_details")
@SequenceGenerator(name = "generator", sequenceName = "passout_rule_period_details_seq")
public class PassoutRulePeriodDetails extends BaseEntity {

	private PassoutRuleDetails passoutRuleDetails;

	private ProgramBatchPeriodConfiguration period;

	/**
	 * The passoutRuleDetailsId column is the foreign key behind the parent's period set, so set it
	 * before saving; both links load lazily, and their fields can be read only while the session
	 * is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "passoutRuleDetailsId")
	public PassoutRuleDetails getPassoutRuleDetails() {
		return passoutRuleDetails;
	}

	public void setPassoutRuleDetails(PassoutRuleDetails passoutRuleDetails) {
		this.passoutRuleDetails = passoutRuleDetails;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

}
