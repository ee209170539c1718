/*
 * Maps one language entry of an applicant to applicant_language, and Envers writes its revisions
 * to applicant_language_history. Each row links to an applicant and to drop-down rows for the
 * language and the exam type, and holds the exam date and score. It also owns cascaded sets of
 * supporting documents and links, whose rows point back through their applicantLanguageDetail
 * property.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "applicant_language_history")
@Entity
@Table(name = "applicant_language")
@SequenceGenerator(name = "generator", sequenceName = "applicant_language_seq")
public class ApplicantLanguage extends BaseEntity {

	private DropDown language;
	private ApplicantPerson person;
	/**
	 * Nothing here stops more than one row of the same applicant from having isPrimaryLanguage set
	 * to true.
	 */
	private Boolean isPrimaryLanguage;
	private Long yearOfEducation;
	private DropDown languageExamType;
	private String otherLanguageExamType;
	private Date languageExamDate;
	private String overAllScore;
	private Date lastModifiedDate;
	private Set<ApplicantDetailsDocument> languageDocument = new HashSet<ApplicantDetailsDocument>(0);
	private Set<ApplicantDetailsUrl> languageDocumentUrl = new HashSet<ApplicantDetailsUrl>(0);
	

	/**
	 * This drop-down reference is lazy, so reading its fields needs an open session;
	 * languageExamType is mapped the same way.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "language")
	public DropDown getLanguage() {
		return language;
	}

	public void setLanguage(DropDown language) {
		this.language = language;
	}

	/**
	 * The default eager fetch applies, and the join column is not null, so the applicant must be
	 * set before insert.
	 */
	@ManyToOne
	@JoinColumn (name = "applicantPersonId", nullable = false)
	public ApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}

	public Boolean getIsPrimaryLanguage() {
		return isPrimaryLanguage;
	}

	public void setIsPrimaryLanguage(Boolean isPrimaryLanguage) {
		this.isPrimaryLanguage = isPrimaryLanguage;
	}

	/**
	 * This is a Long wrapper, so null means no value was given rather than zero.
	 */
	public Long getYearOfEducation() {
		return yearOfEducation;
	}

	public void setYearOfEducation(Long yearOfEducation) {
		this.yearOfEducation = yearOfEducation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "languageExamType")
	public DropDown getLanguageExamType() {
		return languageExamType;
	}

	public void setLanguageExamType(DropDown languageExamType) {
		this.languageExamType = languageExamType;
	}

	public String getOtherLanguageExamType() {
		return otherLanguageExamType;
	}

	public void setOtherLanguageExamType(String otherLanguageExamType) {
		this.otherLanguageExamType = otherLanguageExamType;
	}

	/**
	 * Stored as a date only, so the time of day is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="languageExamDate", length=10)
	public Date getLanguageExamDate() {
		return languageExamDate;
	}

	public void setLanguageExamDate(Date languageExamDate) {
		this.languageExamDate = languageExamDate;
	}

	/**
	 * The score is kept as text, so the column accepts any format, and any numeric comparison must
	 * parse it first.
	 */
	public String getOverAllScore() {
		return overAllScore;
	}

	public void setOverAllScore(String overAllScore) {
		this.overAllScore = overAllScore;
	}

	/**
	 * mappedBy names applicantLanguageDetail, so ApplicantDetailsDocument rows must set that
	 * property to this entity to be linked, and orphanRemoval deletes rows taken out of the set.
	 * The URL set below works the same way with ApplicantDetailsUrl.
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "applicantLanguageDetail",cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantDetailsDocument> getLanguageDocument() {
		return languageDocument;
	}

	public void setLanguageDocument(Set<ApplicantDetailsDocument> languageDocument) {
		this.languageDocument = languageDocument;
	}

	@OneToMany(fetch = FetchType.LAZY,mappedBy = "applicantLanguageDetail",cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantDetailsUrl> getLanguageDocumentUrl() {
		return languageDocumentUrl;
	}

	public void setLanguageDocumentUrl(Set<ApplicantDetailsUrl> languageDocumentUrl) {
		this.languageDocumentUrl = languageDocumentUrl;
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}
}
