/*
 * Stores one Weekday value against an evaluation group. Several weekdays for the same group take
 * several rows, each linked by the lazy evaluationGroupId foreign key and audited into
 * eval_group_days_to_skip_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Weekday;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the eval_group_days_to_skip database table.
 * 
 */
@Audited
@AuditTable(value="eval_group_days_to_skip_history")
@Entity
@Table(name="eval_group_days_to_skip")
@SequenceGenerator(name = "generator", sequenceName = "eval_group_days_to_skip_seq")
public class EvaluationGroupDaysToSkip extends BaseEntity {
	private EvaluationGroup evaluationGroup;
	private Weekday weekday;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

	/**
	 * Stored as the constant's name rather than its ordinal. Reordering Weekday is therefore
	 * harmless, but renaming a constant leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	public Weekday getWeekday() {
		return weekday;
	}

	public void setWeekday(Weekday weekday) {
		this.weekday = weekday;
	}

}
