/*
 * Stores one vaccination of a Person, with name, purpose, remarks and date, in vaccination_info,
 * and owns a set of VaccinationInfoDocument rows. Envers copies the vaccination's own columns into
 * vaccination_info_history, but the document set is left out of that history. Saving or deleting a
 * vaccination is passed on to its documents through the cascade on the set.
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
 * A vaccination of a person, with its documents; the applicant side is ApplicantVaccinationInfo.
 */
@Audited
@AuditTable("vaccination_info_history")
@Entity
@Table(name = "vaccination_info")
@SequenceGenerator(name = "generator", sequenceName = "vaccination_info_seq")
public class VaccinationInfo extends SoftDeletableVersionableEntity {

	private Person person;
	private String name;
	private String purpose;
	private String remarks;
	/**
	 * The accessors are spelled getvaccinationDate and setvaccinationDate, with a lower-case v, so
	 * any code naming them by reflection must use that spelling.
	 */
	private Date vaccinationDate;
	private Set<VaccinationInfoDocument> vaccinationInfoDocuments;

	/**
	 * Lazy: only personId loads with the row, and the Person is fetched on first access inside an
	 * open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(final Person person) {
		this.person = person;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getPurpose() {
		return this.purpose;
	}

	public void setPurpose(final String purpose) {
		this.purpose = purpose;
	}

	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(final String remarks) {
		this.remarks = remarks;
	}

	/**
	 * DATE keeps only the calendar day.
	 */
	@Temporal(TemporalType.DATE)
	public Date getvaccinationDate() {
		return this.vaccinationDate;
	}

	public void setvaccinationDate(final Date vaccinationDate) {
		this.vaccinationDate = vaccinationDate;
	}

	/**
	 * Kept out of the history table; every operation cascades to the documents, which own the
	 * link (each needs vaccinationInfo set).
	 */
	@NotAudited
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "vaccinationInfo", cascade = CascadeType.ALL)
	public Set<VaccinationInfoDocument> getVaccinationInfoDocuments() {
		return this.vaccinationInfoDocuments;
	}

	public void setVaccinationInfoDocuments(final Set<VaccinationInfoDocument> vaccinationInfoDocuments) {
		this.vaccinationInfoDocuments = vaccinationInfoDocuments;
	}
}
