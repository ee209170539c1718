/*
 * Maps one question on a question paper: its place in the structure levels, its topic, its
 * question and answer content, and the break rows that point back to it. Hibernate reads and
 * writes each column through the getters, because the mapping annotations sit on them. Envers
 * copies each change into question_paper_details_history. The link to the question paper is kept
 * out of that history, while the other links are recorded.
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
@AuditTable("question_paper_details_history")
@Entity
@Table(name = "question_paper_details")
@SequenceGenerator(name = "generator", sequenceName = "question_paper_details_seq")
public class QuestionPaperDetail extends BaseEntity {

	private StructureLevelTwo structureLevelTwo;
	private StructureLeafNode structureLeafNode;
	private StructureLevelThree structureLevelThree;
	private QuestionPaper questionPaper;
	private CourseTopic courseTopic;
	private String questionDescription;
	private String questionType;
	private String questionText;
	private String questionImage;
	private String answerText;
	private String answerImage;

	/**
	 * Starts as an empty set, so a new detail can be iterated or added to before it is saved; for
	 * a loaded row Hibernate replaces it through the setter.
	 */
	private Set<QuestionPaperDetailBreak> questionPaperDetailBreaks = new HashSet<QuestionPaperDetailBreak>(0);

	/**
	 * The level two, level three and leaf node links are stored as three independent foreign keys,
	 * which are nullable by default. Nothing here checks that they lie on the same branch of a
	 * structure.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "structureLevelTwoId")
	public StructureLevelTwo getStructureLevelTwo() {
		return structureLevelTwo;
	}

	public void setStructureLevelTwo(StructureLevelTwo structureLevelTwo) {
		this.structureLevelTwo = structureLevelTwo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "structureLeafNodeId")
	public StructureLeafNode getStructureLeafNode() {
		return structureLeafNode;
	}

	public void setStructureLeafNode(StructureLeafNode structureLeafNode) {
		this.structureLeafNode = structureLeafNode;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "structureLevelThreeId")
	public StructureLevelThree getStructureLevelThree() {
		return structureLevelThree;
	}

	public void setStructureLevelThree(StructureLevelThree structureLevelThree) {
		this.structureLevelThree = structureLevelThree;
	}

	/**
	 * NotAudited keeps this relation out of the history rows, so a revision read back from the
	 * history table shows no question paper for this detail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "questionPaperId")
	public QuestionPaper getQuestionPaper() {
		return questionPaper;
	}

	public void setQuestionPaper(QuestionPaper questionPaper) {
		this.questionPaper = questionPaper;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseTopicId")
	public CourseTopic getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

	@Column(name = "questionDescription", length = 255)
	public String getQuestionDescription() {
		return questionDescription;
	}

	public void setQuestionDescription(String questionDescription) {
		this.questionDescription = questionDescription;
	}

	@Column(name = "questionType", length = 255)
	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	/**
	 * No length is given here, unlike the description and image columns, so the default column
	 * settings apply to question and answer text.
	 */
	@Column(name = "questionText")
	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	@Column(name = "questionImage", length = 255)
	public String getQuestionImage() {
		return questionImage;
	}

	public void setQuestionImage(String questionImage) {
		this.questionImage = questionImage;
	}

	@Column(name = "answerText")
	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	@Column(name = "answerImage", length = 255)
	public String getAnswerImage() {
		return answerImage;
	}

	public void setAnswerImage(String answerImage) {
		this.answerImage = answerImage;
	}

	/**
	 * Inverse side: the foreign key lives in QuestionPaperDetailBreak.questionPaperDetail, so
	 * adding a break to this set alone writes nothing. The break's own setter must be called as
	 * well.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionPaperDetail")
	public Set<QuestionPaperDetailBreak> getQuestionPaperDetailBreaks() {
		return questionPaperDetailBreaks;
	}

	public void setQuestionPaperDetailBreaks(Set<QuestionPaperDetailBreak> questionPaperDetailBreaks) {
		this.questionPaperDetailBreaks = questionPaperDetailBreaks;
	}

}
