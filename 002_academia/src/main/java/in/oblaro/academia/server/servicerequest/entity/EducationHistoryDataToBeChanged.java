/*
 * Holds proposed changes to one education-history record inside a data change request: exam
 * passed, result, year, conducting body, and per-subject marks. It extends DataToBeChanged,
 * sharing its key through dataToBeChangedId, and is audited into a history table. The subject mark
 * rows point back here and are cascaded from this entity.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.entity.ExamPassed;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * dataToBeChangedId is both the primary key and the join to the parent DataToBeChanged row.
 */
@Entity
@Table(name = "education_data_to_be_changed")
@SequenceGenerator(name = "generator", sequenceName = "education_data_to_be_changed_seq")
@PrimaryKeyJoinColumn(name = "dataToBeChangedId")
@Audited
@AuditTable("education_data_to_be_changed_history")
public class EducationHistoryDataToBeChanged extends DataToBeChanged {

	private ExamPassed examPassed;

	private String examResult;

	/**
	 * The year is held as text, so values are stored as given and no numeric range check applies.
	 */
	private String yearPassed;

	private String examConductedBy;

	/**
	 * Only the id of the education-history record is stored, as a plain column and not as an
	 * association, so no foreign-key navigation or lazy loading applies to it.
	 */
	private Long educationalHistoryId;

	/**
	 * Initialised empty so marks can be added to a new instance without a null check.
	 */
	private Set<SubjectMarkDataToBeChanged> subjectMarkDataToBeChanged = new HashSet<>(0);

	/**
	 * Lazy one-to-one through examPassedId.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examPassedId")
	public ExamPassed getExamPassed() {
		return examPassed;
	}

	public void setExamPassed(ExamPassed examPassed) {
		this.examPassed = examPassed;
	}

	public String getExamResult() {
		return examResult;
	}

	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}

	public String getYearPassed() {
		return yearPassed;
	}

	public void setYearPassed(String yearPassed) {
		this.yearPassed = yearPassed;
	}

	public String getExamConductedBy() {
		return examConductedBy;
	}

	public void setExamConductedBy(String examConductedBy) {
		this.examConductedBy = examConductedBy;
	}

	@Column(name = "educationalHistoryId")
	public Long getEducationalHistoryId() {
		return educationalHistoryId;
	}

	public void setEducationalHistoryId(Long educationalHistoryId) {
		this.educationalHistoryId = educationalHistoryId;
	}

	/**
	 * Cascade ALL saves and deletes the marks with this entity, but without orphanRemoval,
	 * removing a mark from the set does not delete its row. Each mark must reference this entity
	 * through its dataToBeChanged property, which owns the key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "dataToBeChanged", cascade = CascadeType.ALL)
	public Set<SubjectMarkDataToBeChanged> getSubjectMarkDataToBeChanged() {
		return subjectMarkDataToBeChanged;
	}

	public void setSubjectMarkDataToBeChanged(Set<SubjectMarkDataToBeChanged> subjectMarkDataToBeChanged) {
		this.subjectMarkDataToBeChanged = subjectMarkDataToBeChanged;
	}

}
