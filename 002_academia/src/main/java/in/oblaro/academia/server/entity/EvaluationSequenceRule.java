/*
 * Maps one row of eval_sequence_rules: a name and a description attached to a course evaluation
 * question paper through a lazy many-to-one link. Envers keeps every change in
 * eval_sequence_rules_history. The class only stores these values and evaluates nothing itself.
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
@AuditTable(value="eval_sequence_rules_history")
@Entity
@Table(name = "eval_sequence_rules")
@SequenceGenerator(name = "generator", sequenceName = "eval_sequence_rules_seq")
public class EvaluationSequenceRule extends BaseEntity {
	
	private CourseEvaluationQuestionPaper courseEvaluationQuestionPaper;
	private String ruleName;
	private String ruleDescription;
	
	/**
	 * The courseEvalQuePaperId foreign key is written from this association, and the paper loads
	 * only when first touched inside a session.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "courseEvalQuePaperId")
	public CourseEvaluationQuestionPaper getCourseEvaluationQuestionPaper() {
		return courseEvaluationQuestionPaper;
	}
	public void setCourseEvaluationQuestionPaper(CourseEvaluationQuestionPaper courseEvaluationQuestionPaper) {
		this.courseEvaluationQuestionPaper = courseEvaluationQuestionPaper;
	}
	
	/**
	 * The 100-character length is a schema limit that this setter does not check, so an over-long
	 * name is only caught by the database on flush.
	 */
	@Column(name = "ruleName",length = 100)
	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	@Column(name = "ruleDescription")
	public String getRuleDescription() {
		return ruleDescription;
	}
	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}
	
	
	
}
