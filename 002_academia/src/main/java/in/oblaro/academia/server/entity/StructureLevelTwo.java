/*
 * Second level of the layout: a question inside a StructureLevelOne option group. It holds a
 * number, a part count, marks, counts and marks to be answered, negative marks, instructions,
 * complexity and a Boolean compulsory flag. It owns the foreign key to its group in
 * structureLevelOneId. StructureLevelThree parts and question paper details refer to it through
 * their own columns. Stored in structure_level_two, with changes recorded by Envers in
 * structure_level_two_history.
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
@AuditTable(value = "structure_level_two_history")
@Entity
@Table(name = "structure_level_two")
@SequenceGenerator(name="generator", sequenceName="structure_level_two_seq")
public class StructureLevelTwo extends BaseEntity {

	/**
	 * Setting this is what places the question in a group. The group's structureLevelTwos set does
	 * not change in memory on its own, so set both sides when the loaded graph is reused.
	 */
	private StructureLevelOne structureLevelOne;
	/**
	 * Held as text of up to 45 characters, not as a number. Ordering on this column therefore
	 * compares strings, which puts "10" before "9".
	 */
	private String questionNumber;
	private Integer totalParts;
	private Double marks;
	private Integer totalQuestionPartTobeAnswered;
	private Double totalMarksTobeanswered;
	private Double negativeMarks;
	private String instructionQuestion;
	private String complexity;
	/**
	 * A nullable Boolean, so besides true and false it may be null. StructureLeafNode's status, by
	 * contrast, is declared non-null.
	 */
	private Boolean whetherCompulsory;
	private Set<StructureLevelThree> structureLevelThrees = new HashSet<>(0);
	private Set<QuestionPaperDetail> questionPaperDetails = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "structureLevelOneId")
	public StructureLevelOne getStructureLevelOne() {
		return structureLevelOne;
	}

	public void setStructureLevelOne(StructureLevelOne structureLevelOne) {
		this.structureLevelOne = structureLevelOne;
	}

	@Column(name = "questionNumber", length = 45)
	public String getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(String questionNumber) {
		this.questionNumber = questionNumber;
	}

	@Column(name = "totalParts")
	public Integer getTotalParts() {
		return totalParts;
	}

	public void setTotalParts(Integer totalParts) {
		this.totalParts = totalParts;
	}

	/**
	 * Precision 10 and scale 2 describe the column, for example 12345678.90 at most, while Java
	 * keeps a binary Double. The same applies to the other mark columns here.
	 */
	@Column(name = "marks", precision = 10, scale = 2)
	public Double getMarks() {
		return marks;
	}

	public void setMarks(Double marks) {
		this.marks = marks;
	}

	@Column(name = "totalQuestionPartTobeAnswered")
	public Integer getTotalQuestionPartTobeAnswered() {
		return totalQuestionPartTobeAnswered;
	}

	public void setTotalQuestionPartTobeAnswered(Integer totalQuestionPartTobeAnswered) {
		this.totalQuestionPartTobeAnswered = totalQuestionPartTobeAnswered;
	}

	@Column(name = "totalMarksTobeanswered", precision = 10, scale = 2)
	public Double getTotalMarksTobeanswered() {
		return totalMarksTobeanswered;
	}

	public void setTotalMarksTobeanswered(Double totalMarksTobeanswered) {
		this.totalMarksTobeanswered = totalMarksTobeanswered;
	}

	@Column(name = "negativeMarks", precision = 10, scale = 2)
	public Double getNegativeMarks() {
		return negativeMarks;
	}

	public void setNegativeMarks(Double negativeMarks) {
		this.negativeMarks = negativeMarks;
	}

	@Column(name = "instructionQuestion")
	public String getInstructionQuestion() {
		return instructionQuestion;
	}

	public void setInstructionQuestion(String instructionQuestion) {
		this.instructionQuestion = instructionQuestion;
	}

	@Column(name = "complexity", length = 45)
	public String getComplexity() {
		return complexity;
	}

	public void setComplexity(String complexity) {
		this.complexity = complexity;
	}

	@Column(name = "whetherCompulsory")
	public Boolean getWhetherCompulsory() {
		return whetherCompulsory;
	}

	public void setWhetherCompulsory(Boolean whetherCompulsory) {
		this.whetherCompulsory = whetherCompulsory;
	}

	/**
	 * Inverse side filled from each StructureLevelThree's structureLevelTwoId. It starts as an
	 * empty set and is covered by the class-level auditing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "structureLevelTwo")
	public Set<StructureLevelThree> getStructureLevelThrees() {
		return structureLevelThrees;
	}

	public void setStructureLevelThrees(Set<StructureLevelThree> structureLevelThrees) {
		this.structureLevelThrees = structureLevelThrees;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "structureLevelTwo")
	@NotAudited
	public Set<QuestionPaperDetail> getQuestionPaperDetails() {
		return questionPaperDetails;
	}

	public void setQuestionPaperDetails(Set<QuestionPaperDetail> questionPaperDetails) {
		this.questionPaperDetails = questionPaperDetails;
	}

}
