/*
 * Links one PassoutRule to one ProgramBatchPeriodConfiguration in passout_map_period, with history
 * in passout_map_period_history.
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
@AuditTable(value = "passout_map_period_history")
@Entity
@Table(name = "passout_map_period")
@SequenceGenerator(name = "generator", sequenceName = "passout_map_period_seq")
public class PassoutMapPeriod extends BaseEntity {

	private PassoutRule passoutRule;

	private ProgramBatchPeriodConfiguration period;

	/**
	 * Owning side of PassoutRule.passoutMapPeriods: the passoutRuleId column is written from this
	 * property, so a new row must have its rule set here and not only be added to the rule's set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "passoutRuleId")
	public PassoutRule getPassoutRule() {
		return passoutRule;
	}

	public void setPassoutRule(PassoutRule passoutRule) {
		this.passoutRule = passoutRule;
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
