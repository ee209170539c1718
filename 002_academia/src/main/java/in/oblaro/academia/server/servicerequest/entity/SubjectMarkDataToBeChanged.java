/*
 * An audited JPA entity holding one subject's marks within a pending education-history change.
 * Each row belongs to an EducationHistoryDataToBeChanged through the dataToBeChangedId column. The
 * subject and the existing mark record are kept as raw Long ids, not entity associations.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("subject_mark_to_be_changed_history")
@Entity
@Table(name = "subject_mark_to_be_changed")
@SequenceGenerator(name = "generator", sequenceName = "subject_mark_to_be_changed_seq")
public class SubjectMarkDataToBeChanged extends BaseEntity {

	private EducationHistoryDataToBeChanged dataToBeChanged;
	/**
	 * These ids are plain numbers with no foreign-key mapping here, so JPA neither loads nor
	 * checks the rows they name.
	 */
	private Long subjectMarkInfoId;
	private Long subjectId;
	/**
	 * Marks are kept as text, so this class does no numeric parsing or range check on them.
	 */
	private String marks;

	/**
	 * The parent link is lazy and nullable, since no nullable flag is set on the join column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dataToBeChangedId")
	public EducationHistoryDataToBeChanged getDataToBeChanged() {
		return dataToBeChanged;
	}

	public void setDataToBeChanged(EducationHistoryDataToBeChanged dataToBeChanged) {
		this.dataToBeChanged = dataToBeChanged;
	}

	/**
	 * @return the subjectId
	 */
	public Long getSubjectId() {
		return subjectId;
	}

	/**
	 * @param subjectId the subjectId to set
	 */
	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * @return the marks
	 */
	public String getMarks() {
		return marks;
	}

	/**
	 * @param marks the marks to set
	 */
	public void setMarks(String marks) {
		this.marks = marks;
	}

	@Column(name = "subjectMarkInfoId")
	public Long getSubjectMarkInfoId() {
		return subjectMarkInfoId;
	}

	public void setSubjectMarkInfoId(Long subjectMarkInfoId) {
		this.subjectMarkInfoId = subjectMarkInfoId;
	}

}
