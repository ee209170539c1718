/*
 * Stores one survey question, a code of at most six characters plus its text, under a
 * section-question parent, with a lazily loaded set of answer options. The question's own columns
 * are audited into survey_questions_history. Both associations are marked NotAudited, so history
 * rows record neither the parent link nor the options.
 */
package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "survey_questions_history")
@Entity
@Table(name = "survey_questions")
@SequenceGenerator(name = "generator", sequenceName = "survey_questions_seq")
public class SurveyQuestion extends BaseEntity{
	private SurverySectionQuestion surverySectionQuestion;
	private String questionCode;
	private String question;
	/**
	 * Empty by default so options can be added without a null check.
	 */
	private Set<SurveryQuestionOption> surveryQuestionOptions = new HashSet<>(0);	

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "surveySectionQuestionId")
	public SurverySectionQuestion getSurverySectionQuestion() {
		return surverySectionQuestion;
	}
	public void setSurverySectionQuestion(SurverySectionQuestion surverySectionQuestion) {
		this.surverySectionQuestion = surverySectionQuestion;
	}
	
	/**
	 * The column holds at most 6 characters; a longer code reaches the database and is rejected
	 * there.
	 */
	@Column(name = "questionCode", length = 6)
	public String getQuestionCode() {
		return questionCode;
	}
	public void setQuestionCode(String questionCode) {
		this.questionCode = questionCode;
	}
	
	@Column(name = "question")
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	
	/**
	 * Inverse side mapped by each option's surveyQuestion, so adding an option only to this set
	 * writes nothing, and with no cascade each option must also be saved on its own.
	 */
	@OneToMany(mappedBy = "surveyQuestion", fetch = FetchType.LAZY)
	@NotAudited
	public Set<SurveryQuestionOption> getSurveryQuestionOptions() {
		return surveryQuestionOptions;
	}
	public void setSurveryQuestionOptions(Set<SurveryQuestionOption> surveryQuestionOptions) {
		this.surveryQuestionOptions = surveryQuestionOptions;
	}
	
}
