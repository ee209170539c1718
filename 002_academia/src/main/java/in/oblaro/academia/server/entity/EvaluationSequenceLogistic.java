/*
 * Maps one row of eval_sequence_logistics: four Boolean requirement flags tied to an
 * EvaluationSequence through evalSequenceId, with changes audited into
 * eval_sequence_logistics_history. This side owns the link, so setting evaluationSequence writes
 * the foreign key that populates the sequence's evaluationSequenceLogistics set.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("eval_sequence_logistics_history")
@Entity
@Table(name = "eval_sequence_logistics")
@SequenceGenerator(name = "generator", sequenceName = "eval_sequence_logistics_seq")
public class EvaluationSequenceLogistic extends BaseEntity {

	private EvaluationSequence evaluationSequence;
	/**
	 * These flags parallel the whether... flags on EvaluationSequence, but nothing keeps the two
	 * in step; each stays null until set.
	 */
	private Boolean staffLogisticRequired;
	private Boolean questionaPaperRequired;
	private Boolean centerLogisticsRequired;
	private Boolean attendanceRelevant;
	public EvaluationSequenceLogistic() {
	}

	/**
	 * Lazily loaded, so it may be a proxy that fails on access once the session has closed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return this.evaluationSequence;
	}

	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}

	@Column(name = "staffLogisticRequired")
	public Boolean getStaffLogisticRequired() {
		return this.staffLogisticRequired;
	}

	public void setStaffLogisticRequired(Boolean staffLogisticRequired) {
		this.staffLogisticRequired = staffLogisticRequired;
	}

	@Column(name = "questionaPaperRequired")
	public Boolean getQuestionaPaperRequired() {
		return this.questionaPaperRequired;
	}

	public void setQuestionaPaperRequired(Boolean questionaPaperRequired) {
		this.questionaPaperRequired = questionaPaperRequired;
	}

	@Column(name = "centerLogisticsRequired")
	public Boolean getCenterLogisticsRequired() {
		return this.centerLogisticsRequired;
	}

	public void setCenterLogisticsRequired(Boolean centerLogisticsRequired) {
		this.centerLogisticsRequired = centerLogisticsRequired;
	}

	@Column(name = "attendanceRelevant")
	public Boolean getAttendanceRelevant() {
		return this.attendanceRelevant;
	}

	public void setAttendanceRelevant(Boolean attendanceRelevant) {
		this.attendanceRelevant = attendanceRelevant;
	}

}
