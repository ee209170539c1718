/*
 * Persists one audited row linking an admission to an evaluation sequence detail, with a group
 * number and a planned date and time. Question response results point back at this row and are
 * reached through a lazy one-to-many collection that is not audited, so the history table captures
 * only this row's own columns and links.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited //whether this entity has to keeps changes in history
@AuditTable("evaluation_plan_students_history") //History table name
@Entity //will be saved as table in DB
@Table(name = "evaluation_plan_students") //table name in DB
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_students_seq")
public class EvaluationPlanStudent extends BaseEntity {

	private Admission admission;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private String groupNumber;
	private Date plannedDate;
	private Date plannedTime;
	/**
	 * Starts as an empty HashSet with zero initial capacity, so new instances return a non-null
	 * set; the setter can still store null or any set reference in its place.
	 */
	private Set<QuestionResponseResult> questionResponseResults = new HashSet<QuestionResponseResult>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@Column(name = "groupNumber")
	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so any hours on the Date are dropped on save;
	 * plannedTime uses TIMESTAMP and keeps both date and time.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "plannedDate", length = 10)
	public Date getPlannedDate() {
		return plannedDate;
	}

	public void setPlannedDate(Date plannedDate) {
		this.plannedDate = plannedDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "plannedTime", length = 19)
	public Date getPlannedTime() {
		return plannedTime;
	}

	public void setPlannedTime(Date plannedTime) {
		this.plannedTime = plannedTime;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlanStudent")
	@NotAudited
	public Set<QuestionResponseResult> getQuestionResponseResults() {
		return questionResponseResults;
	}

	public void setQuestionResponseResults(Set<QuestionResponseResult> questionResponseResults) {
		this.questionResponseResults = questionResponseResults;
	}
}
