/*
 * Holds one vaccination entry for an applicant person: its name, date, purpose and remarks. The
 * supporting documents are a child collection. Saving or removing the entry cascades to that
 * collection, but Envers history leaves the collection out.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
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
import org.hibernate.envers.NotAudited;
import org.hibernate.envers.RelationTargetAuditMode;

/**
 * Revisions go to applicant_visa_vaccination_info_history' is wrong name; revisions go to
 * applicant_vaccination_info_history. The name "generator" is tied to
 * applicant_vaccination_info_seq.
 */
@Audited
@AuditTable("applicant_vaccination_info_history")
@Entity
@Table(name = "applicant_vaccination_info")
@SequenceGenerator(name = "generator", sequenceName = "applicant_vaccination_info_seq")
public class ApplicantVaccinationInfo extends SoftDeletableVersionableEntity {

	private ApplicantPerson person;
	private String name;
	private Date vaccinationDate;
	private String purpose;
	private String remarks;

	/**
	 * The set is not initialised, so a new instance returns null until a set is assigned.
	 */
	private Set<ApplicantVaccinationInfoDocument> applicantVaccinationInfoDocuments;

	@NotAudited
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantVaccinationInfo", cascade = CascadeType.ALL)
	public Set<ApplicantVaccinationInfoDocument> getApplicantVaccinationInfoDocuments() {
		return applicantVaccinationInfoDocuments;
	}

	public void setApplicantVaccinationInfoDocuments(
			Set<ApplicantVaccinationInfoDocument> applicantVaccinationInfoDocuments) {
		this.applicantVaccinationInfoDocuments = applicantVaccinationInfoDocuments;
	}

	/**
	 * The column is non-null, so a person must be set before the entry is inserted.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId", nullable = false)
	public ApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * DATE temporal type stores only the calendar day and drops the time of day.
	 */
	@Temporal(TemporalType.DATE)
	public Date getvaccinationDate() {
		return vaccinationDate;
	}

	public void setvaccinationDate(Date vaccinationDate) {
		this.vaccinationDate = vaccinationDate;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

}
