/*
 * Maps an exam board as a code and value master record with board-specific attributes: its
 * subjects and conversion entries, an optional equivalent board, the marking type and subject
 * limits. Uniqueness of the code and the value is declared at class level for validation, and
 * Envers records each change in the history table. The two collections are inverse sides, so their
 * contents are written through the owning entities, not through this class.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("exam_board_master_history")
@Entity
@Table(name = "exam_board_master")
@SequenceGenerator(name = "generator", sequenceName = "exam_board_master_seq")
@UniqueFieldConstraint.List({
			// There are two separate rules: itemCode must be unique and itemValue must be unique.
			// Each is checked on its own under both the create and the update validation groups
			// and is reported with the given message key at error severity.
			@UniqueFieldConstraint(
						properties = "itemCode",
						message = "item_code_notunique",
						groups = {
									CreateGroup.class, UpdateGroup.class
						},
						payload = Severity.Error.class
			),
			@UniqueFieldConstraint(
						properties = "itemValue",
						message = "item_value_notunique",
						groups = {
									CreateGroup.class, UpdateGroup.class
						},
						payload = Severity.Error.class
			)
})

public class ExamBoardMaster extends CodeValueBaseEntity {

	// The set starts empty, so a new board never returns a null set before it is loaded or
	// assigned.
	private Set<Subject> subject = new HashSet<Subject>(0);
	private ExamBoardMaster equivalentExamBoardId;
	private GradeMarkEnum markingType;
	private Set<ConversionMaster> conversionMaster = new HashSet<>(0);
	private String itemValueInOtherLanguage;
	private Boolean assessmentLevelRequired;
	private Integer sequenceNo = 0;
	private String maximumSubject;
	private String minimumSubject;
	private String examBoardCode;

	// This is the inverse side, owned by the examBoardType property of Subject. Adding a subject
	// to this set alone writes nothing; the subject's examBoardType must be set.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examBoardType")
	public Set<Subject> getSubject() {
		return subject;
	}

	public void setSubject(Set<Subject> subject) {
		this.subject = subject;
	}

	// Despite its name, this holds another ExamBoardMaster entity, a self-reference through the
	// equivalentExamBoardId column, and it may be null.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "equivalentExamBoardId")
	public ExamBoardMaster getEquivalentExamBoardId() {
		return equivalentExamBoardId;
	}

	public void setEquivalentExamBoardId(ExamBoardMaster equivalentExamBoardId) {
		this.equivalentExamBoardId = equivalentExamBoardId;
	}

	// The value is stored as the enum constant's name in a column of length 20, so renaming a
	// constant breaks existing rows, while reordering constants does not.
	@Column(name = "markingType", length = 20)
	@Enumerated(javax.persistence.EnumType.STRING)
	public GradeMarkEnum getMarkingType() {
		return markingType;
	}

	public void setMarkingType(GradeMarkEnum markingType) {
		this.markingType = markingType;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examBoardMaster")
	public Set<ConversionMaster> getConversionMaster() {
		return conversionMaster;
	}

	public void setConversionMaster(Set<ConversionMaster> conversionMaster) {
		this.conversionMaster = conversionMaster;
	}

	@Column(name = "itemValueInOtherLanguage")
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

	@Column(name = "assessmentLevelRequired")
	public Boolean getAssessmentLevelRequired() {
		return assessmentLevelRequired;
	}

	public void setAssessmentLevelRequired(Boolean assessmentLevelRequired) {
		this.assessmentLevelRequired = assessmentLevelRequired;
	}

	@Column(name = "sequenceNo")
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getMaximumSubject() {
		return maximumSubject;
	}

	public void setMaximumSubject(String maximumSubject) {
		this.maximumSubject = maximumSubject;
	}

	public String getMinimumSubject() {
		return minimumSubject;
	}

	public void setMinimumSubject(String minimumSubject) {
		this.minimumSubject = minimumSubject;
	}

	public String getExamBoardCode() {
		return examBoardCode;
	}

	public void setExamBoardCode(String examBoardCode) {
		this.examBoardCode = examBoardCode;
	}
}
