/*
 * Stores one survey question as flat columns: its own questionId, title, description, type and the
 * surveyId it belongs to. None of these is a JPA relation to a survey entity. Every change is
 * audited into the history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The table name is written limesurvey with no underscore, unlike the sequence and audit table
 * names, so native SQL must use it exactly as written.
 */
@Audited
@AuditTable("academia_lime_survey_questions_history")
@Entity
@Table(name = "academia_limesurvey_questions")
@SequenceGenerator(name = "generator", sequenceName = "academia_lime_survey_questions_seq")
public class AcademiaLimeSurveyQuestions extends BaseEntity {

	private Long questionId;
	private String title;
	private String description;
	private String type;
	private Long surveyId;

	@Column(name = "questionId")
	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	@Column(name = "title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "surveyId")
	public Long getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(Long surveyId) {
		this.surveyId = surveyId;
	}
}
