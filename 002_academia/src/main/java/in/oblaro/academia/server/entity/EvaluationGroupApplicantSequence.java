/*
 * Joins an EvaluationGroupApplicant to an EvaluationSequenceDetail as a separate audited row, with
 * its history kept in evaluation_group_applicant_sequence_history. Both links are lazy many-to-one
 * foreign keys, so many rows may point at the same applicant or the same sequence detail. The
 * mapping declares no unique constraint on the pair.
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
 * The persistent class for the evaluation_group_applicant_sequence database
 * table.
 * 
 */

@Audited
@AuditTable(value = "evaluation_group_applicant_sequence_history")
@Entity
@Table(name = "evaluation_group_applicant_sequence")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_group_applicant_sequence_seq")
public class EvaluationGroupApplicantSequence extends BaseEntity {

	private EvaluationGroupApplicant evaluationGroupApplicant;
	private EvaluationSequenceDetail evaluationSequenceDetail;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationGroupApplicantId")
	public EvaluationGroupApplicant getEvaluationGroupApplicant() {
		return evaluationGroupApplicant;
	}

	public void setEvaluationGroupApplicant(EvaluationGroupApplicant evaluationGroupApplicant) {
		this.evaluationGroupApplicant = evaluationGroupApplicant;
	}

	/**
	 * The foreign key column is evaluationDetailSequenceId, whose words run in a different order
	 * from the property name, so native SQL must use that spelling.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationDetailSequenceId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

}
