/*
 * Maps a subject record to the subjects table, and Envers writes each change to subjects_history.
 * A subject belongs to one required ExamBoardMaster, may point to an equivalent Subject and to a
 * SubjectType, and owns the ProgramSubjectMapping rows that link it to programs. Saves and deletes
 * of a subject cascade to those rows. The getters carry the column and relation rules, and the
 * setters store values unchanged.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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

/**
 * On both create and update validation, the code property must be unique, and a clash reports the
 * message key item_code_notunique with error severity. For this class, the generator named
 * generator draws ids from subject_seq.
 */
@Audited
@AuditTable("subjects_history")
@Entity
@Table(name = "subjects")
@SequenceGenerator(name = "generator", sequenceName = "subject_seq")
@UniqueFieldConstraint.List(
	value = { @UniqueFieldConstraint(
			properties = { "code" },
			message = "item_code_notunique",
			groups = { CreateGroup.class, UpdateGroup.class },
			payload = Severity.Error.class) 
		}
	)
public class Subject extends CodeValueBaseEntity {

	// Holds another Subject entity from the same table rather than a key, and is null when the
	// subject has no equivalent.
	private Subject equivalentSubjectId;
	private ExamBoardMaster examBoardType;
	private SubjectType subjectType;
	private Double weighting;
	// Starts empty so the getter of a new subject returns a set rather than null; a setter call
	// replaces the set object instead of merging into it.
	private Set<ProgramSubjectMapping> programSubjectMappings = new HashSet<ProgramSubjectMapping>(0);
	private String itemValueInOtherLanguage;
	private String nscSubjectCode;
	// Stored in the isDeletable column. This flag, isEditable and isActive start as true on a new
	// instance, and a loaded row overwrites them with its column value, which may be null.
	private Boolean whetherDeleted = true;
	private Boolean isEditable = true;
	private YesNoEnum isMandatory;
	private Boolean isActive = true;
	

	// Lazy, so Hibernate returns a proxy that loads on first access, which needs an open session.
	// The join column is NOT NULL, so a subject must have an exam board before it is flushed.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examBoardType", nullable = false)
	public ExamBoardMaster getExamBoardType() {
		return examBoardType;
	}

	public void setExamBoardType(ExamBoardMaster examBoardType) {
		this.examBoardType = examBoardType;
	}

	// Optional self-reference; the equivalentSubjectId column holds the key of the other subject.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "equivalentSubjectId")
	public Subject getEquivalentSubjectId() {
		return equivalentSubjectId;
	}

	public void setEquivalentSubjectId(Subject equivalentSubjectId) {
		this.equivalentSubjectId = equivalentSubjectId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subjectType")
	public SubjectType getSubjectType() {
		return subjectType;
	}

	public void setSubjectType(SubjectType subjectType) {
		this.subjectType = subjectType;
	}

	// Precision 20 and scale 2 describe the column for schema generation only; the Java value
	// stays a Double and is not rounded in memory.
	@Column(name = "weighting", precision = 20, scale = 2)
	public Double getWeighting() {
		return weighting;
	}

	public void setWeighting(Double weighting) {
		this.weighting = weighting;
	}

	// The ProgramSubjectMapping side owns the foreign key through its subjectId property, so
	// adding to this set alone writes no link; each mapping's subjectId must point to this
	// subject. Cascade ALL carries persist, merge, remove and refresh from the subject to every
	// mapping in the set.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "subjectId", cascade = CascadeType.ALL)
	public Set<ProgramSubjectMapping> getProgramSubjectMappings() {
		return programSubjectMappings;
	}

	public void setProgramSubjectMappings(Set<ProgramSubjectMapping> programSubjectMappings) {
		this.programSubjectMappings = programSubjectMappings;
	}

	@Column(name = "itemValueInOtherLanguage")
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

	/**
	 * The subject's code at the NSC, shown as the subject of a job applicant's education history.
	 */
	@Column(name = "nscSubjectCode")
	public String getNscSubjectCode() {
		return nscSubjectCode;
	}

	public void setNscSubjectCode(String nscSubjectCode) {
		this.nscSubjectCode = nscSubjectCode;
	}

	@Column(name = "isDeletable")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	@Column(name = "isEditable")
	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

	// Stored as the enum constant's name in up to 10 characters, so renaming a YesNoEnum constant
	// leaves existing rows unreadable; the column accepts null.
	@Column(name = "isMandatory", nullable = true, length = 10)
	@Enumerated(EnumType.STRING)
	public YesNoEnum getIsMandatory() {
		return isMandatory;
	}

	public void setIsMandatory(YesNoEnum isMandatory) {
		this.isMandatory = isMandatory;
	}

	@Column(name = "isActive")
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	
}
