/*
 * Maps one named secondary sequence, with a full and a short name, to evaluation_sec_sequences
 * under a single evaluation sequence detail; several rows may share the same detail through
 * evalSequenceDetailId. Envers writes each change to evaluation_sec_sequences_history, and ids
 * come from evaluation_sec_sequences_seq.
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
@AuditTable(value = "evaluation_sec_sequences_history")
@Entity
@Table(name="evaluation_sec_sequences")
@SequenceGenerator(name="generator",sequenceName = "evaluation_sec_sequences_seq")
public class EvaluationSecondarySequence extends BaseEntity{

	private EvaluationSequenceDetail evaluationSequenceDetail;
	private String sequenceName;
	private String sequenceShortName;
	
	/**
	 * Loaded lazily, so the detail row is read only on first access within an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}
	public void setEvaluationSequenceDetail(
			EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	
	/**
	 * The columns declare 30 characters for the name and 6 for the short name; the setters neither
	 * trim nor check length.
	 */
	@Column(name = "sequenceName", length=30)
	public String getSequenceName() {
		return sequenceName;
	}
	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}
	
	@Column(name = "sequenceShortName", length=6)
	public String getSequenceShortName() {
		return sequenceShortName;
	}
	public void setSequenceShortName(String sequenceShortName) {
		this.sequenceShortName = sequenceShortName;
	}
	
}
