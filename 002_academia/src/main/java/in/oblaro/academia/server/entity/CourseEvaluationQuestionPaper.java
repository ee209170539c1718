/*
 * Assigns a QuestionPaper to an EvaluationSequenceDetail for a period bounded by fromDate and
 * tillDate, with a remark. It also exposes the EvaluationSequenceRule rows that point back at it.
 * Envers versions each change. The rule set is the inverse side, so the rules themselves own the
 * link.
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

@Audited
@AuditTable("course_evaluation_que_paper_history")
@Entity
@Table(name = "course_evaluation_que_paper")
@SequenceGenerator(name = "generator", sequenceName = "course_evaluation_que_paper_seq")
public class CourseEvaluationQuestionPaper extends BaseEntity {

	private QuestionPaper questionPaper;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private Date fromDate;
	private Date tillDate;
	private String remark;
	/**
	 * Starts as an empty set, so a newly built instance can be iterated without a null check.
	 * Adding to it does not write the rules' foreign key.
	 */
	private Set<EvaluationSequenceRule> evaluationSequenceRules = new HashSet<EvaluationSequenceRule>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@Audited
	@JoinColumn(name = "questionPaperId")
	public QuestionPaper getQuestionPaper() {
		return questionPaper;
	}

	public void setQuestionPaper(QuestionPaper questionPaper) {
		this.questionPaper = questionPaper;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	/**
	 * Stored with both date and time. The column is non-nullable, so fromDate and tillDate must
	 * both be set before the entity is persisted.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "fromDate", nullable = false, length = 19)
	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "tillDate", nullable = false, length = 19)
	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The inverse side is owned by EvaluationSequenceRule's courseEvaluationQuestionPaper
	 * property. With no cascade, rules are saved and deleted on their own, and the set loads on
	 * first access within a session.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseEvaluationQuestionPaper")
	public Set<EvaluationSequenceRule> getEvaluationSequenceRules() {
		return evaluationSequenceRules;
	}

	public void setEvaluationSequenceRules(Set<EvaluationSequenceRule> evaluationSequenceRules) {
		this.evaluationSequenceRules = evaluationSequenceRules;
	}
}
