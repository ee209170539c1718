/*
 * A question that belongs to one QuestionSection, with a code, a display position and a set of
 * QuestionOption children. The option side holds the foreign key, and operations cascade down to
 * the options. Changes are recorded in question_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("question_history")
@Entity
@Table(name = "question")
@SequenceGenerator(name = "generator", sequenceName = "question_seq")
public class Question extends BaseEntity {

	/**
	 * No initial value, so a new Question returns null here until a set is given.
	 */
	private Set<QuestionOption> options;
	private QuestionSection questionSection;
	private String questionCode;
	private Long displayOrder;

	/**
	 * Cascade ALL means persisting, merging or removing a question does the same to its options.
	 * The questionId column is written from QuestionOption.question, so adding an option to this
	 * set alone stores no link.
	 */
	@OneToMany(mappedBy = "question", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<QuestionOption> getOptions() {
		return options;
	}

	public void setOptions(Set<QuestionOption> options) {
		this.options = options;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionSectionId")
	public QuestionSection getQuestionSection() {
		return questionSection;
	}

	public void setQuestionSection(QuestionSection questionSection) {
		this.questionSection = questionSection;
	}

	@Column(name = "questionCode")
	public String getQuestionCode() {
		return questionCode;
	}

	public void setQuestionCode(String questionCode) {
		this.questionCode = questionCode;
	}

	/**
	 * QuestionSection keeps its questions in an unordered set, so any ordering has to come from
	 * this value; nothing here stops two questions from sharing it.
	 */
	@Column(name = "displayOrder")
	public Long getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Long displayOrder) {
		this.displayOrder = displayOrder;
	}
}
