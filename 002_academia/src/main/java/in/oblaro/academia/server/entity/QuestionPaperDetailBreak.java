/*
 * Stores one entry under a question detail, holding two parallel groups of sequence number, text
 * and image (the second group suffixed One) and a flag for a correct answer. Each row points to
 * its parent QuestionPaperDetail through a foreign key it owns. Envers copies every change into
 * que_paper_details_break_history.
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
@AuditTable("que_paper_details_break_history")
@Entity
@Table(name = "que_paper_details_break")
@SequenceGenerator(name = "generator", sequenceName = "que_paper_details_break_seq")
public class QuestionPaperDetailBreak extends BaseEntity {

	private QuestionPaperDetail questionPaperDetail;
	private Integer questionSequence;
	private String questionSequenceText;
	private String questionSequenceImage;
	private Integer questionSequenceOne;
	private String questionSequenceTextOne;
	private String questionSequenceImageOne;
	private Boolean isCorrectAnswer;

	/**
	 * Owning side of QuestionPaperDetail.questionPaperDetailBreaks: this setter is what writes the
	 * questionPaperDetailId column. The parent's set only reflects the change after a reload or a
	 * matching add.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionPaperDetailId")
	public QuestionPaperDetail getQuestionPaperDetail() {
		return questionPaperDetail;
	}

	public void setQuestionPaperDetail(QuestionPaperDetail questionPaperDetail) {
		this.questionPaperDetail = questionPaperDetail;
	}

	@Column(name = "questionSequence")
	public Integer getQuestionSequence() {
		return questionSequence;
	}

	public void setQuestionSequence(Integer questionSequence) {
		this.questionSequence = questionSequence;
	}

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
	 * The second group mirrors the first column for column: an Integer sequence and two strings of
	 * at most 255 characters each.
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
	 * A Boolean wrapper, so the column can hold null as well as true and false; callers that unbox
	 * it must handle null.
	 */
	@Column(name = "isCorrectAnswer")
	public Boolean getIsCorrectAnswer() {
		return isCorrectAnswer;
	}

	public void setIsCorrectAnswer(Boolean isCorrectAnswer) {
		this.isCorrectAnswer = isCorrectAnswer;
	}

}
