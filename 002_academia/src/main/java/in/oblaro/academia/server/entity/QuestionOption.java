/*
 * One option of a Question. It holds the foreign key that Question.options is mapped by, and its
 * history goes to question_option_history.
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

@Audited
@AuditTable("question_option_history")
@Entity
@Table(name = "question_option")
@SequenceGenerator(name = "generator", sequenceName = "question_option_seq")
public class QuestionOption extends BaseEntity {

	private Question question;

	/**
	 * This is the owning side: questionId is written from this field only, whatever
	 * Question.options holds.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionId")
	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}
}
