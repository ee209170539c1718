/*
 * Stores one response and its result for a question, linked to a QuestionResponseResult and to a
 * QuestionPaper. Envers copies each change into que_resp_result_details_history.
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
@AuditTable("que_resp_result_details_history")
@Entity
@Table(name = "que_resp_result_details")
@SequenceGenerator(name = "generator", sequenceName = "que_resp_result_details_seq")
public class QuestionRespectiveResultDetail extends BaseEntity {

	private QuestionResponseResult questionResponseResult;
	private QuestionPaper questionPaper;
	private String response;
	private String result;

	/**
	 * Lazy, so the parent response result is fetched only when first read inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionResponseId")
	public QuestionResponseResult getQuestionResponseResult() {
		return questionResponseResult;
	}

	public void setQuestionResponseResult(QuestionResponseResult questionResponseResult) {
		this.questionResponseResult = questionResponseResult;
	}

	/**
	 * Joined on the questionPaperQuestionId column, and marked Audited in addition to the
	 * class-level annotation.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@Audited
	@JoinColumn(name = "questionPaperQuestionId")
	public QuestionPaper getQuestionPaper() {
		return questionPaper;
	}

	public void setQuestionPaper(QuestionPaper questionPaper) {
		this.questionPaper = questionPaper;
	}

	/**
	 * Capped at 40 characters, and result below at 15, so longer values will not fit these
	 * columns.
	 */
	@Column(name = "response", length = 40)
	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	@Column(name = "result", length = 15)
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
