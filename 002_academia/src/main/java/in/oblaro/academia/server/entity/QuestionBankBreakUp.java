/*
 * Stores one break-up row belonging to a QuestionBankQuestion through questionBankId: a sequence
 * number with text and image strings, a second parallel set of the same three fields carrying the
 * One suffix, and a correct-answer flag. Every value is a wrapper type or a string, so unset
 * fields persist as NULL.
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
@AuditTable(value = "question_bank_break_up_history")
@Entity
@Table(name = "question_bank_break_up")
@SequenceGenerator(name = "generator", sequenceName = "question_bank_break_up_seq")
public class QuestionBankBreakUp extends BaseEntity {
	/**
	 * Owning side of the link: setting it writes questionBankId, and because it is lazy, a proxy
	 * may come back that cannot be read outside a session.
	 */
	private QuestionBankQuestion questionBankQuestion;
	/**
	 * Integer rather than int, so an absent value is stored as NULL instead of 0, and code that
	 * sorts or compares by it must handle null.
	 */
	private Integer questionSequence;
	private String questionSequenceText;
	private String questionSequenceImage;
	private Integer questionSequenceOne;
	private String questionSequenceTextOne;
	private String questionSequenceImageOne;
	private Boolean isCorrectAnswer;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionBankId")
	public QuestionBankQuestion getQuestionBankQuestion() {
		return questionBankQuestion;
	}

	public void setQuestionBankQuestion(QuestionBankQuestion questionBankQuestion) {
		this.questionBankQuestion = questionBankQuestion;
	}

	@Column(name = "questionSequence")
	public Integer getQuestionSequence() {
		return questionSequence;
	}

	public void setQuestionSequence(Integer questionSequence) {
		this.questionSequence = questionSequence;
	}

	/**
	 * Text and image columns are declared with a length of 255, so longer strings will not fit the
	 * generated column.
	 */
	@Column(name = "questionSequenceText", length = 255)
	public String getQuestionSequenceText() {
		return questionSequenceText;
	}

	public void setQuestionSequenceText(String questionSequenceText) {
		this.questionSequenceText = questionSequenceText;
	}

	@Column(name = "questionSequenceImage", length = 255)
	public String getQuestionSequenceImage() {
		return questionSequenceImage;
	}

	public void setQuestionSequenceImage(String questionSequenceImage) {
		this.questionSequenceImage = questionSequenceImage;
	}

	/**
	 * The second parallel set maps to its own columns, with the same types and lengths as the
	 * first.
	 */
	@Column(name = "questionSequenceOne")
	public Integer getQuestionSequenceOne() {
		return questionSequenceOne;
	}

	public void setQuestionSequenceOne(Integer questionSequenceOne) {
		this.questionSequenceOne = questionSequenceOne;
	}

	@Column(name = "questionSequenceTextOne", length = 255)
	public String getQuestionSequenceTextOne() {
		return questionSequenceTextOne;
	}

	public void setQuestionSequenceTextOne(String questionSequenceTextOne) {
		this.questionSequenceTextOne = questionSequenceTextOne;
	}

	@Column(name = "questionSequenceImageOne", length = 255)
	public String getQuestionSequenceImageOne() {
		return questionSequenceImageOne;
	}

	public void setQuestionSequenceImageOne(String questionSequenceImageOne) {
		this.questionSequenceImageOne = questionSequenceImageOne;
	}

	/**
	 * A boxed Boolean gives three states: true, false, and NULL when it was never set.
	 */
	@Column(name = "isCorrectAnswer")
	public Boolean getIsCorrectAnswer() {
		return isCorrectAnswer;
	}

	public void setIsCorrectAnswer(Boolean isCorrectAnswer) {
		this.isCorrectAnswer = isCorrectAnswer;
	}
}
