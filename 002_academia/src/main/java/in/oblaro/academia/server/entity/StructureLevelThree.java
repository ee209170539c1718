/*
 * Third level of the layout: a question part under a StructureLevelTwo. It holds a part name, a
 * sub-part count, marks, counts and marks to be answered, instructions, negative marks, complexity
 * and a compulsory marker. It sits between its parent, linked through structureLevelTwoId, and its
 * StructureLeafNode children, which point back to it. Question paper details also point at it and
 * are reached through an unaudited inverse set. Rows go to structure_level_three with Envers
 * history.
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
@AuditTable(value = "structure_level_three_history")
@Entity
@Table(name = "structure_level_three")
@SequenceGenerator(name="generator", sequenceName="structure_level_three_seq")
public class StructureLevelThree extends BaseEntity {

	/**
	 * Owning side of the link to the parent question. The parent's in-memory structureLevelThrees
	 * set is not updated when this is set, so a loaded graph stays consistent only if both sides
	 * are set.
	 */
	private StructureLevelTwo structureLevelTwo;
	private String questionPartName;
	private Integer totalSubPart;
	private Double marks;
	private Integer totalQuestionSubPartTobeAnswered;
	private Double totalMarksTobeAnswered;
	private String instructionQuestionPart;
	private Double negativeMarks;
	private String complexity;
	/**
	 * Unlike the Boolean flag on StructureLevelTwo and StructureLeafNode, this is a String column
	 * one character long. A value copied from those levels must be converted, and any longer
	 * string does not fit the column.
	 */
	private String whetherCompulsory;
	/**
	 * Both collections start empty rather than null. Each is the inverse side of a foreign key
	 * held on the child entity.
	 */
	private Set<StructureLeafNode> structureLeafNodes = new HashSet<>(0);
	private Set<QuestionPaperDetail> questionPaperDetails = new HashSet<>(0);
	
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "structureLevelTwoId")
	public StructureLevelTwo getStructureLevelTwo() {
		return structureLevelTwo;
	}

	public void setStructureLevelTwo(StructureLevelTwo structureLevelTwo) {
		this.structureLevelTwo = structureLevelTwo;
	}

	@Column(name = "questionPartName", length = 45)
	public String getQuestionPartName() {
		return questionPartName;
	}

	public void setQuestionPartName(String questionPartName) {
		this.questionPartName = questionPartName;
	}

	@Column(name = "totalSubPart")
	public Integer getTotalSubPart() {
		return totalSubPart;
	}

	public void setTotalSubPart(Integer totalSubPart) {
		this.totalSubPart = totalSubPart;
	}

	/**
	 * Precision 10, scale 2: the column fits up to eight digits before the point and two after,
	 * for example 12345678.90.
	 */
	@Column(name = "marks", precision = 10, scale = 2)
	public Double getMarks() {
		return marks;
	}

	public void setMarks(Double marks) {
		this.marks = marks;
	}

	@Column(name = "totalQuestionSubPartTobeAnswered")
	public Integer getTotalQuestionSubPartTobeAnswered() {
		return totalQuestionSubPartTobeAnswered;
	}

	public void setTotalQuestionSubPartTobeAnswered(Integer totalQuestionSubPartTobeAnswered) {
		this.totalQuestionSubPartTobeAnswered = totalQuestionSubPartTobeAnswered;
	}

	@Column(name = "totalMarksTobeAnswered", precision = 10, scale = 2)
	public Double getTotalMarksTobeAnswered() {
		return totalMarksTobeAnswered;
	}

	public void setTotalMarksTobeAnswered(Double totalMarksTobeAnswered) {
		this.totalMarksTobeAnswered = totalMarksTobeAnswered;
	}

	@Column(name = "instructionQuestionPart")
	public String getInstructionQuestionPart() {
		return instructionQuestionPart;
	}

	public void setInstructionQuestionPart(String instructionQuestionPart) {
		this.instructionQuestionPart = instructionQuestionPart;
	}

	@Column(name = "negativeMarks", precision = 10, scale = 2)
	public Double getNegativeMarks() {
		return negativeMarks;
	}

	public void setNegativeMarks(Double negativeMarks) {
		this.negativeMarks = negativeMarks;
	}

	@Column(name = "complexity", length = 45)
	public String getComplexity() {
		return complexity;
	}

	public void setComplexity(String complexity) {
		this.complexity = complexity;
	}

	@Column(name = "whetherCompulsory", length = 1)
	public String getWhetherCompulsory() {
		return whetherCompulsory;
	}

	public void setWhetherCompulsory(String whetherCompulsory) {
		this.whetherCompulsory = whetherCompulsory;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "structureLevelThree")
	public Set<StructureLeafNode> getStructureLeafNodes() {
		return structureLeafNodes;
	}

	public void setStructureLeafNodes(Set<StructureLeafNode> structureLeafNodes) {
		this.structureLeafNodes = structureLeafNodes;
	}

	/**
	 * This set and structureLeafNodes both use mappedBy "structureLevelThree", but on different
	 * entities. Only this one, backed by QuestionPaperDetail, is left out of the audit history.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "structureLevelThree")
	@NotAudited
	public Set<QuestionPaperDetail> getQuestionPaperDetails() {
		return questionPaperDetails;
	}

	public void setQuestionPaperDetails(Set<QuestionPaperDetail> questionPaperDetails) {
		this.questionPaperDetails = questionPaperDetails;
	}

}
