/*
 * Stores one answer option text of up to 100 characters for a SurveyQuestion in the
 * survey_question_options table, with ids drawn from survey_question_options_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.NotAudited;

@Entity
@Table(name = "survey_question_options")
@SequenceGenerator(name = "generator", sequenceName = "survey_question_options_seq")
public class SurveryQuestionOption extends BaseEntity {

	private SurveyQuestion surveyQuestion;
	private String questionOptions;

	/**
	 * The option owns the questionId foreign key; the link is lazy, nullable and left out of
	 * Envers auditing.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "questionId")
	public SurveyQuestion getSurveyQuestion() {
		return surveyQuestion;
	}

	public void setSurveyQuestion(SurveyQuestion surveyQuestion) {
		this.surveyQuestion = surveyQuestion;
	}

	@Column(name = "questionOptions", length = 100)
	public String getQuestionOptions() {
		return questionOptions;
	}

	public void setQuestionOptions(String questionOptions) {
		this.questionOptions = questionOptions;
	}

}
