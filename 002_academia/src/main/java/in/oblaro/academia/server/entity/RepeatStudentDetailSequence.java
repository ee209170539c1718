/*
 * Records, for a repeating student, one evaluation sequence detail and fee plan together with the
 * evaluation plan number, evaluation type, a one-character status and a fee amount. All three
 * references are lazy many-to-one foreign keys, so the related rows load only when first read
 * inside a session. Envers audits each change into repeat_stu_detail_seq_history.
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
@AuditTable("repeat_stu_detail_seq_history")
@Entity
@Table(name = "repeat_stu_detail_seq")
@SequenceGenerator(name = "generator", sequenceName = "repeat_stu_detail_seq_seq")
public class RepeatStudentDetailSequence extends BaseEntity {

	private EvaluationSequenceDetail evaluationSequenceDetail;
	private FeePlan feePlan;
	private RepeatingStudent repeatingStudent;
	private String evaluationPlanNo;
	private String evaluationType;
	private Character status;
	private Integer feeAmount;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalDetailSeqId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	/**
	 * The join column repeatationId is the same name RepeatingCourseComponent uses for its own
	 * link to RepeatingStudent.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "repeatationId")
	public RepeatingStudent getRepeatingStudent() {
		return repeatingStudent;
	}

	public void setRepeatingStudent(RepeatingStudent repeatingStudent) {
		this.repeatingStudent = repeatingStudent;
	}

	/**
	 * Declared as 15 characters; the evaluation type column below is declared as 18.
	 */
	@Column(name = "evaluationPlanNo", length = 15)
	public String getEvaluationPlanNo() {
		return evaluationPlanNo;
	}

	public void setEvaluationPlanNo(String evaluationPlanNo) {
		this.evaluationPlanNo = evaluationPlanNo;
	}

	@Column(name = "evaluationType", length = 18)
	public String getEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(String evaluationType) {
		this.evaluationType = evaluationType;
	}

	/**
	 * Stored as a single character with no set of allowed values in this mapping; since the type
	 * is the Character wrapper, the status can also be null.
	 */
	@Column(name = "status", length = 1)
	public Character getStatus() {
		return status;
	}

	public void setStatus(Character status) {
		this.status = status;
	}

	/**
	 * An Integer holds whole amounts only, so a fractional fee has to be rounded or scaled before
	 * it is set.
	 */
	@Column(name = "feeAmount")
	public Integer getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Integer feeAmount) {
		this.feeAmount = feeAmount;
	}
}
