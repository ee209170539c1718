/*
 * Places questions within a survey. Each row points to its Survery through surveyId and to its
 * SurverySection through surveySectionId, carries a one-character question type, and lists the
 * SurveyQuestion rows that refer back to it. The two parent links are set independently, so
 * nothing here keeps this row's survey equal to its section's survey.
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

import org.hibernate.envers.NotAudited;

@Entity
@Table(name = "survey_section_question")
@SequenceGenerator(name = "generator", sequenceName = "survey_section_question_seq")
public class SurverySectionQuestion extends BaseEntity {

	private Survery survery;
	private SurverySection surverySection;
	/**
	 * Stored in a one-character column, and a null Character leaves the column null.
	 */
	private Character questionType;

	/**
	 * Starts empty; SurveyQuestion owns the link through its surverySectionQuestion property, and
	 * with no cascade each question is saved on its own.
	 */
	private Set<SurveyQuestion> surveyQuestions = new HashSet<SurveyQuestion>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "surveyId")
	@NotAudited
	public Survery getSurvery() {
		return survery;
	}

	public void setSurvery(Survery survery) {
		this.survery = survery;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "surveySectionId")
	public SurverySection getSurverySection() {
		return surverySection;
	}

	public void setSurverySection(SurverySection surverySection) {
		this.surverySection = surverySection;
	}

	@Column(name = "questionType", length = 1)
	public Character getQuestionType() {
		return questionType;
	}

	public void setQuestionType(Character questionType) {
		this.questionType = questionType;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "surverySectionQuestion")
	@NotAudited
	public Set<SurveyQuestion> getSurveyQuestions() {
		return surveyQuestions;
	}

	public void setSurveyQuestions(Set<SurveyQuestion> surveyQuestions) {
		this.surveyQuestions = surveyQuestions;
	}

}
