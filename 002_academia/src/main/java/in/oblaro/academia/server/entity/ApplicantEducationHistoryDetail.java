/*
 * Holds an applicant's institutions attended, highest qualification and graduation date as a row
 * in applicant_education_detail, audited by Envers into applicant_education_detail_history. It
 * belongs to one ApplicantPerson and owns two child sets, one of graduation documents and one of
 * document URLs. Each child points back through its applicantEducationHistoryDetail property,
 * which holds the foreign key, so both sides must be set for a link to be stored.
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
@AuditTable(value = "applicant_education_detail_history")
@Entity
@Table(name = "applicant_education_detail")
@SequenceGenerator(name = "generator", sequenceName = "applicant_education_detail_seq")
public class ApplicantEducationHistoryDetail extends BaseEntity {
	
	private ApplicantPerson applicantPerson;
	private String nameOfInstitutionsAttended;
	private String highestQualification;
	private Date graduationDate;
	
	/**
	 * Empty sets rather than null, so a new detail can take documents and URLs directly.
	 */
	private Set<ApplicantEducationHistoryDetailDocument> graduationDocument = new HashSet<ApplicantEducationHistoryDetailDocument>(0);
	
	private Set<ApplicantEducationHistoryDetailUrl> graduationDocumentUrl = new HashSet<ApplicantEducationHistoryDetailUrl>(0);

	/**
	 * The join column is not null, so a detail row needs its applicant before insert; fetch is the
	 * eager ManyToOne default.
	 */
	@ManyToOne
    @JoinColumn(name = "applicantPersonId", nullable = false)
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}
	
	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}
	
	@Column(name = "nameOfInstitutionsAttended")
	public String getNameOfInstitutionsAttended() {
		return nameOfInstitutionsAttended;
	}
	
	public void setNameOfInstitutionsAttended(String nameOfInstitutionsAttended) {
		this.nameOfInstitutionsAttended = nameOfInstitutionsAttended;
	}
	
	@Column(name = "highestQualification")
	public String getHighestQualification() {
		return highestQualification;
	}
	
	public void setHighestQualification(String highestQualification) {
		this.highestQualification = highestQualification;
	}
	
	/**
	 * TemporalType.DATE stores only the day of graduation, with no time part.
	 */
	@Temporal(TemporalType.DATE)
    @Column(name = "graduationDate", length = 10)
	public Date getGraduationDate() {
		return graduationDate;
	}
	
	public void setGraduationDate(Date graduationDate) {
		this.graduationDate = graduationDate;
	}
	
	/**
	 * Cascade ALL with orphanRemoval: saving the detail saves new link rows in the set, and
	 * removing one from the set deletes its row on flush. The Document each link points to is not
	 * cascaded.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantEducationHistoryDetail",cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantEducationHistoryDetailDocument> getGraduationDocument() {
		return graduationDocument;
	}
	
	public void setGraduationDocument(Set<ApplicantEducationHistoryDetailDocument> graduationDocument) {
		this.graduationDocument = graduationDocument;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantEducationHistoryDetail",cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantEducationHistoryDetailUrl> getGraduationDocumentUrl() {
		return graduationDocumentUrl;
	}
	
	public void setGraduationDocumentUrl(Set<ApplicantEducationHistoryDetailUrl> graduationDocumentUrl) {
		this.graduationDocumentUrl = graduationDocumentUrl;
	}

}
