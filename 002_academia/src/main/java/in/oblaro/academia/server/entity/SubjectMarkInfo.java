/*
 * Stores one subject's result inside a person's education history: the subject or a free-text
 * other subject, the marks and the maximum, a percentage, assessment and symbol levels, and a
 * conversion table. It extends SoftDeletableVersionableEntity rather than BaseEntity. Envers
 * writes each change to the history table named on the class.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The mark in one subject of a person's EducationHistory; the applicant side is ApplicantSubjectMarkInfo.
 */
@Audited
@AuditTable("subject_mark_info_history")
@Entity
@Table(name = "subject_mark_info")
@SequenceGenerator(name = "generator", sequenceName = "subject_mark_info_seq")
public class SubjectMarkInfo extends SoftDeletableVersionableEntity {

	private EducationHistory educationHistory;
	private Subject subject;
	/**
	 * Marks, maximum and percentage are all strings, so the entity accepts any text and any
	 * arithmetic must parse them first; "45" of "60" gives 75 percent only once both are parsed.
	 */
	private String marks;
	private ConversionMaster conversionMaster;
	private String subMaximumMarks;
	private String assessmentLevel;
	/**
	 * otherSubject sits beside the subject link, so a row may hold either, both or neither; the
	 * entity does not choose between them.
	 */
	private String otherSubject;
	private String percentage;
	private String symbolLevel;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "educationHistoryId")
	public EducationHistory getEducationHistory() {
		return this.educationHistory;
	}

	public void setEducationHistory(final EducationHistory educationHistory) {
		this.educationHistory = educationHistory;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subjectId")
	public Subject getSubject() {
		return this.subject;
	}

	public void setSubject(final Subject subject) {
		this.subject = subject;
	}

	public String getMarks() {
		return this.marks;
	}

	public void setMarks(final String marks) {
		this.marks = marks;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "conversionMasterId")
	public ConversionMaster getConversionMaster() {
		return this.conversionMaster;
	}

	public void setConversionMaster(final ConversionMaster conversionMaster) {
		this.conversionMaster = conversionMaster;
	}

	@Column(name = "subMaximumMarks")
	public String getSubMaximumMarks() {
		return this.subMaximumMarks;
	}

	public void setSubMaximumMarks(final String subMaximumMarks) {
		this.subMaximumMarks = subMaximumMarks;
	}

	@Column(name = "assessmentLevel")
	public String getAssessmentLevel() {
		return this.assessmentLevel;
	}

	public void setAssessmentLevel(final String assessmentLevel) {
		this.assessmentLevel = assessmentLevel;
	}

	@Column(name = "otherSubject")
	public String getOtherSubject() {
		return this.otherSubject;
	}

	public void setOtherSubject(final String otherSubject) {
		this.otherSubject = otherSubject;
	}

	/**
	 * Stored as entered and never derived here from marks and subMaximumMarks, so it can differ
	 * from their ratio.
	 */
	public String getPercentage() {
		return this.percentage;
	}

	public void setPercentage(final String percentage) {
		this.percentage = percentage;
	}

	public String getSymbolLevel() {
		return this.symbolLevel;
	}

	public void setSymbolLevel(final String symbolLevel) {
		this.symbolLevel = symbolLevel;
	}
}
