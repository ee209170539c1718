/*
 * Maps each conditional mark to selection_stage_conditional_mark and ties it through
 * selectionProcessStageEvaluationParamId to one SelectionProcessStageEvaluationParam, with changes
 * recorded by Envers in selection_stage_conditional_mark_history. The rule is held as a plain
 * string that nothing here parses or evaluates, so its format is set by whatever code reads it.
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

/**
 * A conditional mark rule of a selection stage evaluation parameter: its name, rule and mark.
 */
@Audited
@AuditTable("selection_stage_conditional_mark_history")
@Entity
@Table(name = "selection_stage_conditional_mark")
@SequenceGenerator(name = "generator", sequenceName = "selection_stage_conditional_mark_seq")
public class SelectionStageConditionalMark extends BaseEntity {

	private SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam;
	private String ruleName;
	private String rule;
	private Float marks;

	/**
	 * Lazy: the evaluation parameter is loaded on first access, inside an open persistence
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "selectionProcessStageEvaluationParamId")
	public SelectionProcessStageEvaluationParam getSelectionProcessStageEvaluationParam() {
		return this.selectionProcessStageEvaluationParam;
	}

	public void setSelectionProcessStageEvaluationParam(final SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam) {
		this.selectionProcessStageEvaluationParam = selectionProcessStageEvaluationParam;
	}

	public String getRuleName() {
		return this.ruleName;
	}

	public void setRuleName(final String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRule() {
		return this.rule;
	}

	public void setRule(final String rule) {
		this.rule = rule;
	}

	/**
	 * Float holds about seven significant digits, so marks like 0.1 are stored approximately; null
	 * means no mark was set.
	 */
	public Float getMarks() {
		return this.marks;
	}

	public void setMarks(final Float marks) {
		this.marks = marks;
	}
}
