/*
 * A titled section of a Questionnaire holding the questions that point back to it. Its own history
 * goes to question_section_history, while Envers does not need a history of the questionnaire.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;


/**
 * A titled section of a questionnaire that questions are grouped under.
 */
@Audited
@AuditTable("question_section_history")
@Entity
@Table(name = "question_section")
@SequenceGenerator(name = "generator", sequenceName = "question_section_seq")
public class QuestionSection extends BaseEntity {

	private Questionnaire questionnaire;
	private String sectionTitle;
	/**
	 * Starts empty so callers can add without a null check. It is the inverse side, so a question
	 * joins the section only when its questionSection is set.
	 */
	private Set<Question> questions = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionnaireId")
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public Questionnaire getQuestionnaire() {
		return this.questionnaire;
	}

	public void setQuestionnaire(final Questionnaire questionnaire) {
		this.questionnaire = questionnaire;
	}

	public String getSectionTitle() {
		return this.sectionTitle;
	}

	public void setSectionTitle(final String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	/**
	 * There is no cascade, so saving a section does not save new questions added here; each one
	 * must be persisted on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionSection")
	public Set<Question> getQuestions() {
		return this.questions;
	}

	public void setQuestions(final Set<Question> questions) {
		this.questions = questions;
	}
}
