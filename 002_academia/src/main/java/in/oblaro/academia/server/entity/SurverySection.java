/*
 * Maps a titled section of a Survery, with its instruction text, in survey_section, and lists the
 * SurverySectionQuestion rows placed in it. The section owns the surveyId key to its survey, while
 * its questions own the key back to the section, so links are written by setting the child side.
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
@Table(name = "survey_section")
@SequenceGenerator(name = "generator", sequenceName = "survey_section_seq")
public class SurverySection extends BaseEntity {

	private Survery survery;
	private String sectionTitle;
	private String instruction;

	/**
	 * Starts empty and mirrors rows whose surverySection points here; with no cascade, questions
	 * are persisted and removed separately.
	 */
	private Set<SurverySectionQuestion> surverySectionQuestions = new HashSet<SurverySectionQuestion>(0);

	/**
	 * Lazy and nullable, and left out of Envers auditing like the question collection.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "surveyId")
	@NotAudited
	public Survery getSurvery() {
		return survery;
	}

	public void setSurvery(Survery survery) {
		this.survery = survery;
	}

	@Column(name = "sectionTitle", length = 100)
	public String getSectionTitle() {
		return sectionTitle;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	@Column(name = "instruction")
	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "surverySection")
	@NotAudited
	public Set<SurverySectionQuestion> getSurverySectionQuestions() {
		return surverySectionQuestions;
	}

	public void setSurverySectionQuestions(Set<SurverySectionQuestion> surverySectionQuestions) {
		this.surverySectionQuestions = surverySectionQuestions;
	}
	
}
