/*
 * Holds one subject's result inside an applicant's education history. It stores a subject or a
 * free-text other subject, marks and maximum marks, a percentage, assessment and symbol levels and
 * an optional conversion master, with changes audited by Envers. Each row must belong to an
 * ApplicantEducationHistory and may also point to an EnquiryExamsDetail. All score values are kept
 * as strings, so any arithmetic or comparison on them needs parsing first.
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

@Audited
@AuditTable(value = "applicant_subject_mark_info_history")
@Entity
@Table(name = "applicant_subject_mark_info")
@SequenceGenerator(name = "generator", sequenceName = "applicant_subject_mark_info_seq")
public class ApplicantSubjectMarkInfo extends SoftDeletableVersionableEntity {
	private ApplicantEducationHistory applicantEducationHistory;

	private EnquiryExamsDetail enquiryExamsDetail;

	private Subject subject;

	private String marks;
	
	private ConversionMaster conversionMaster;

	private String subMaximumMarks;

	private String assessmentLevel;

	private String otherSubject;

    private String percentage;

    private String symbolLevel;

	/**
	 * No fetch type is given, so JPA's many-to-one default of eager loading applies; the column is
	 * non-null, so this must be set before persisting.
	 */
	@ManyToOne
	@JoinColumn(name = "applicantEducationHistoryId", nullable=false)
	public ApplicantEducationHistory getApplicantEducationHistory() {
		return applicantEducationHistory;
	}

	public void setApplicantEducationHistory(ApplicantEducationHistory applicantEducationHistory) {
		this.applicantEducationHistory = applicantEducationHistory;
	}

	/**
	 * Eager by default like the history link, but optional; it is joined on a column named
	 * enquiryEducationHistoryId.
	 */
	@ManyToOne
	@JoinColumn(name = "enquiryEducationHistoryId")
	public EnquiryExamsDetail getEnquiryExamsDetail() {
		return enquiryExamsDetail;
	}

	public void setEnquiryExamsDetail(EnquiryExamsDetail enquiryExamsDetail) {
		this.enquiryExamsDetail = enquiryExamsDetail;
	}

	/**
	 * Lazy and nullable; otherSubject is a separate free-text column alongside it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subjectId")
	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	/**
	 * Stored as text, not a number: a value like 78.5 must be parsed before it is compared with
	 * subMaximumMarks, which is also a string.
	 */
	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

	/**
	 * Optional conversion master, loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "conversionMasterId")
	public ConversionMaster getConversionMaster() {
		return conversionMaster;
	}

	public void setConversionMaster(ConversionMaster conversionMaster) {
		this.conversionMaster = conversionMaster;
	}

	@Column(name = "subMaximumMarks")
	public String getSubMaximumMarks() {
		return subMaximumMarks;
	}

	public void setSubMaximumMarks(String subMaximumMarks) {
		this.subMaximumMarks = subMaximumMarks;
	}

	@Column(name = "assessmentLevel")
	public String getAssessmentLevel() {
		return assessmentLevel;
	}

	public void setAssessmentLevel(String assessmentLevel)
	{
		this.assessmentLevel = assessmentLevel;
	}

	@Column(name = "otherSubject")
	public String getOtherSubject() {
		return otherSubject;
	}

	public void setOtherSubject(String otherSubject) {
		this.otherSubject = otherSubject;
	}
	
	

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	
	

	public String getSymbolLevel() {
		return symbolLevel;
	}

	public void setSymbolLevel(String symbolLevel) {
		this.symbolLevel = symbolLevel;
	}
}
