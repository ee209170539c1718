/*
 * Describes the layout of a question paper: total marks, time, question and option-group counts,
 * design status and instructions. Each structure is tied to one evaluation sequence detail and one
 * assigned user. Question papers and first-level structure nodes point back to it, and both
 * collections here are inverse views of those foreign keys. Hibernate works through the annotated
 * getters, and Envers writes each change into question_paper_structure_history.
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

@Audited
@AuditTable("question_paper_structure_history")
@Entity
@Table(name = "question_paper_structure")
@SequenceGenerator(name = "generator", sequenceName = "question_paper_structure_seq")
public class QuestionPaperStructure extends BaseEntity {

	private EvaluationSequenceDetail evaluationSequenceDetail;
	private String structureCode;
	private User user;
	private Double maxMarks;
	private Integer maxTime;
	private Integer numberOfOptionGroup;
	private Integer numberOfQuestion;
	private String designStatus;
	private String instruction;

	/**
	 * Both sets start empty, so a new structure can be used before it is saved; for loaded rows
	 * Hibernate puts in its own collections through the setters.
	 */
	private Set<QuestionPaper> questionPapers = new HashSet<QuestionPaper>(0);
	private Set<StructureLevelOne> structureLevelOnes = new HashSet<StructureLevelOne>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	/**
	 * Mapped to the structureAssignTo column, so the property is named user but the stored key is
	 * the assignee's id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "structureAssignTo")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Column(name = "structureCode", length = 255)
	public String getStructureCode() {
		return structureCode;
	}

	public void setStructureCode(String structureCode) {
		this.structureCode = structureCode;
	}

	/**
	 * Precision 10 and scale 2 describe a decimal column of up to 10 digits with 2 after the
	 * point, such as 12345678.90. They take effect when the schema is generated from these
	 * mappings.
	 */
	@Column(name = "maxMarks", precision = 10, scale = 2)
	public Double getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}

	@Column(name = "maxTime")
	public Integer getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(Integer maxTime) {
		this.maxTime = maxTime;
	}

	@Column(name = "numberOfOptionGroup")
	public Integer getNumberOfOptionGroup() {
		return numberOfOptionGroup;
	}

	public void setNumberOfOptionGroup(Integer numberOfOptionGroup) {
		this.numberOfOptionGroup = numberOfOptionGroup;
	}

	@Column(name = "numberOfQuestion")
	public Integer getNumberOfQuestion() {
		return numberOfQuestion;
	}

	public void setNumberOfQuestion(Integer numberOfQuestion) {
		this.numberOfQuestion = numberOfQuestion;
	}

	/**
	 * At 45 characters this column is shorter than the 255 used elsewhere, so a longer status
	 * value will not fit.
	 */
	@Column(name = "designStatus", length = 45)
	public String getDesignStatus() {
		return designStatus;
	}

	public void setDesignStatus(String designStatus) {
		this.designStatus = designStatus;
	}

	@Column(name = "instruction")
	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	/**
	 * Inverse side of QuestionPaper.questionPaperStructure. Changes must be made on each paper,
	 * because this set writes no keys.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionPaperStructure")
	@Audited
	public Set<QuestionPaper> getQuestionPapers() {
		return questionPapers;
	}

	public void setQuestionPapers(Set<QuestionPaper> questionPapers) {
		this.questionPapers = questionPapers;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionPaperStructure")
	public Set<StructureLevelOne> getStructureLevelOnes() {
		return structureLevelOnes;
	}

	public void setStructureLevelOnes(Set<StructureLevelOne> structureLevelOnes) {
		this.structureLevelOnes = structureLevelOnes;
	}

}
