/*
 * Models the lowest level of a question paper layout: a sub-part under a StructureLevelThree. It
 * holds a name, marks, negative marks, instructions, complexity, a compulsory flag and a required
 * status flag. Rows go to structure_leaf_node, and Envers writes their history. The parent link is
 * the owning side, kept in structureLevelThreeId. Question paper details that point at the
 * sub-part are reached through an inverse collection that is not audited.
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
@AuditTable(value = "structure_leaf_node_history")
@Entity
@Table(name = "structure_leaf_node")
@SequenceGenerator(name="generator", sequenceName="structure_leaf_node_seq")
public class StructureLeafNode extends BaseEntity {

	/**
	 * StructureLevelThree.structureLeafNodes reads this link through mappedBy. A leaf is attached
	 * to a part by setting this field; adding the leaf to the parent's set does not save the link.
	 */
	private StructureLevelThree structureLevelThree;
	private String questionSubPartName;
	private Double marks;
	private String instructionQuestionSubPart;
	private Double negativeMarks;
	private String complexity;
	private Boolean whetherCompulsory;
	private Boolean status;
	private Set<QuestionPaperDetail> questionPaperDetails = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "structureLevelThreeId")
	public StructureLevelThree getStructureLevelThree() {
		return structureLevelThree;
	}

	public void setStructureLevelThree(StructureLevelThree structureLevelThree) {
		this.structureLevelThree = structureLevelThree;
	}

	@Column(name = "questionSubPartName", length = 45)
	public String getQuestionSubPartName() {
		return questionSubPartName;
	}

	public void setQuestionSubPartName(String questionSubPartName) {
		this.questionSubPartName = questionSubPartName;
	}

	/**
	 * Precision 10 and scale 2 shape the column, for example at most 12345678.90. The Java side
	 * still holds a binary Double.
	 */
	@Column(name = "marks", precision = 10, scale = 2)
	public Double getMarks() {
		return marks;
	}

	public void setMarks(Double marks) {
		this.marks = marks;
	}

	@Column(name = "instructionQuestionSubPart")
	public String getInstructionQuestionSubPart() {
		return instructionQuestionSubPart;
	}

	public void setInstructionQuestionSubPart(String instructionQuestionSubPart) {
		this.instructionQuestionSubPart = instructionQuestionSubPart;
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

	@Column(name = "whetherCompulsory")
	public Boolean getWhetherCompulsory() {
		return whetherCompulsory;
	}

	public void setWhetherCompulsory(Boolean whetherCompulsory) {
		this.whetherCompulsory = whetherCompulsory;
	}

	/**
	 * Mapped as not nullable, so a leaf saved with status null is rejected by the database.
	 */
	@Column(name = "status",nullable = false)
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Excluded from history, so audit rows for a leaf do not track which details refer to it. The
	 * set starts empty and is filled from each detail's structureLeafNode column.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "structureLeafNode")
	@NotAudited
	public Set<QuestionPaperDetail> getQuestionPaperDetails() {
		return questionPaperDetails;
	}

	public void setQuestionPaperDetails(Set<QuestionPaperDetail> questionPaperDetails) {
		this.questionPaperDetails = questionPaperDetails;
	}

}
