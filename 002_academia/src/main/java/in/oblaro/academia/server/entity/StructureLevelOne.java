/*
 * Top level of a question paper layout: an option group inside a QuestionPaperStructure. It holds
 * a name, a question count, group marks, counts and marks to be answered, and instructions. Each
 * group reaches its StructureLevelTwo children through the inverse structureLevelTwos set, and
 * those reach deeper levels the same way. Rows live in structure_level_one, and Envers records
 * each change in structure_level_one_history.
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
@AuditTable(value = "structure_level_one_history")
@Entity
@Table(name = "structure_level_one")
@SequenceGenerator(name="generator", sequenceName="structure_level_one_seq")
public class StructureLevelOne extends BaseEntity {

	/**
	 * Excluded from auditing through its getter. The history table therefore keeps the group's own
	 * values but not which paper structure it belonged to.
	 */
	private QuestionPaperStructure questionPaperStructure;
	private String optionGroupName;
	private Integer totalQuestion;
	private Double optionGroupMarks;
	private Integer totalQuestionTobeAnswered;
	private Double totalMarksTobeanswered;
	private String instructionOptionGroup;
	/**
	 * Starts as an empty set, so a newly built group returns an empty collection rather than null.
	 * It is the inverse side: membership comes from each StructureLevelTwo's structureLevelOneId.
	 * Adding a child here alone does not save the link.
	 */
	private Set<StructureLevelTwo> structureLevelTwos = new HashSet<>(0);
	

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "questionPaperStructId")
	public QuestionPaperStructure getQuestionPaperStructure() {
		return questionPaperStructure;
	}

	public void setQuestionPaperStructure(QuestionPaperStructure questionPaperStructure) {
		this.questionPaperStructure = questionPaperStructure;
	}

	@Column(name = "optionGroupName", length = 45)
	public String getOptionGroupName() {
		return optionGroupName;
	}

	public void setOptionGroupName(String optionGroupName) {
		this.optionGroupName = optionGroupName;
	}

	@Column(name = "totalQuestion")
	public Integer getTotalQuestion() {
		return totalQuestion;
	}

	public void setTotalQuestion(Integer totalQuestion) {
		this.totalQuestion = totalQuestion;
	}

	/**
	 * Precision 10 and scale 2 describe the column, so values such as 12345678.90 fit. The same
	 * holds for totalMarksTobeanswered below.
	 */
	@Column(name = "optionGroupMarks", precision = 10, scale = 2)
	public Double getOptionGroupMarks() {
		return optionGroupMarks;
	}

	public void setOptionGroupMarks(Double optionGroupMarks) {
		this.optionGroupMarks = optionGroupMarks;
	}

	@Column(name = "totalQuestionTobeAnswered")
	public Integer getTotalQuestionTobeAnswered() {
		return totalQuestionTobeAnswered;
	}

	public void setTotalQuestionTobeAnswered(Integer totalQuestionTobeAnswered) {
		this.totalQuestionTobeAnswered = totalQuestionTobeAnswered;
	}

	@Column(name = "totalMarksTobeanswered", precision = 10, scale = 2)
	public Double getTotalMarksTobeanswered() {
		return totalMarksTobeanswered;
	}

	public void setTotalMarksTobeanswered(Double totalMarksTobeanswered) {
		this.totalMarksTobeanswered = totalMarksTobeanswered;
	}

	@Column(name = "instructionOptionGroup")
	public String getInstructionOptionGroup() {
		return instructionOptionGroup;
	}

	public void setInstructionOptionGroup(String instructionOptionGroup) {
		this.instructionOptionGroup = instructionOptionGroup;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "structureLevelOne")
	public Set<StructureLevelTwo> getStructureLevelTwos() {
		return structureLevelTwos;
	}

	public void setStructureLevelTwos(Set<StructureLevelTwo> structureLevelTwos) {
		this.structureLevelTwos = structureLevelTwos;
	}

}
