/*
 * Records the marks awarded for one question within an examination result, in result_details
 * audited into result_details_history. Each row links a question bank question and its examination
 * result, both loaded lazily, and the question link is kept out of the audit. Alongside two
 * question part codes, it holds awarded, negative and grace marks as floats, penalty and wrong
 * marks as integers, and an error code.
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
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "result_details_history")
@Entity
@Table(name = "result_details")
@SequenceGenerator(name="generator", sequenceName ="result_details_seq")

public class ResultDetail extends BaseEntity{
	private QuestionBankQuestion questionBankQuestion;
	private ExaminationResult examinationResult;
	private String questionPart;
	private String questionPart1;
	private Float marksGiven;
	private Float negativeMarksGiven;
	private Float graceMarksGiven;
	private Integer penultyMarksGiven;
	private Integer wrongMarksGiven;
	private String  errorCode;
	/**
	 * JPA needs a no-argument constructor to build instances when loading rows. It leaves every
	 * field null.
	 */
	public ResultDetail(){
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "questionId")
	public QuestionBankQuestion getQuestionBankQuestion() {
		return questionBankQuestion;
	}


	public void setQuestionBankQuestion(QuestionBankQuestion questionBankQuestion) {
		this.questionBankQuestion = questionBankQuestion;
	}
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examinationResultId")
	public ExaminationResult getExaminationResult() {
		return examinationResult;
	}

	public void setExaminationResult(ExaminationResult examinationResult) {
		this.examinationResult = examinationResult;
	}

	/**
	 * Both question part columns hold at most 6 characters.
	 */
	@Column(name = "questionPart",length=6)

	public String getQuestionPart() {
		return questionPart;
	}

	public void setQuestionPart(String questionPart) {
		this.questionPart = questionPart;
	}

	@Column(name = "questionPart1",length=6)
	public String getQuestionPart1() {
		return questionPart1;
	}

	public void setQuestionPart1(String questionPart1) {
		this.questionPart1 = questionPart1;
	}
	/**
	 * The column is mapped to the Float wrapper, so a null here means no mark was stored, which is
	 * distinct from 0.
	 */
	@Column(name = "marksGiven", precision = 12, scale = 0)
	public Float getMarksGiven() {
		return marksGiven;
	}

	public void setMarksGiven(Float marksGiven) {
		this.marksGiven = marksGiven;
	}
    @Column(name = "negativeMarksGiven", precision = 12, scale = 0)
	public Float getNegativeMarksGiven() {
		return negativeMarksGiven;
	}

	public void setNegativeMarksGiven(Float negativeMarksGiven) {
		this.negativeMarksGiven = negativeMarksGiven;
	}
	@Column(name = "graceMarksGiven", precision = 12, scale = 0)
	public Float getGraceMarksGiven() {
		return graceMarksGiven;
	}

	public void setGraceMarksGiven(Float graceMarksGiven) {
		this.graceMarksGiven = graceMarksGiven;
	}

	/**
	 * Unlike the float mark columns, penalty and wrong marks are whole numbers.
	 */
	@Column(name = "penultyMarksGiven")
	public Integer getPenultyMarksGiven() {
		return penultyMarksGiven;
	}

	public void setPenultyMarksGiven(Integer penultyMarksGiven) {
		this.penultyMarksGiven = penultyMarksGiven;
	}

   @Column(name = "wrongMarksGiven")
	public Integer getWrongMarksGiven() {
		return wrongMarksGiven;
	}

	public void setWrongMarksGiven(Integer wrongMarksGiven) {
		this.wrongMarksGiven = wrongMarksGiven;
	}

	/**
	 * Error codes are limited to 10 characters at the column level.
	 */
	@Column(name = "errorCode",length=10)
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Accepts a value and discards it. With no getter or column there is no property behind it, so
	 * the argument never reaches the database.
	 */
	public void setMgmtGroupTypeId(Long mgmtGroupTypeId) {
		// No Management Group Type tracking
		
	}

	
}
