/*
 * Stores one application per row of nsfas_person_application_data: national id and id type,
 * institution type and id, a status string, a creation date, and two child lists of student
 * details and study details. The children own the foreign key through mappedBy, so a child is
 * linked only once its own nsfasApplicationData reference is set. Cascade ALL then saves and
 * deletes the children together with this record. The class carries no @Audited, so no history is
 * kept.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "nsfas_person_application_data")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_person_application_data_seq")

public class NSFASApplicationData extends BaseEntity {

	private String nationId;
	private String idType;
	private String institutionType;
	private Long institutionId;
	/**
	 * Free text rather than an enum, so no set of allowed statuses is enforced here.
	 */
	private String applicationStatus;
	private Date applicationCreationDate;
	private List<NSFASApplicationStudentDetail> nsfasApplicationStudentDetail;
	private List<NSFASApplicationStudentStudyDetail> nsfasstudentStudyDetail;

	/**
	 * The property nationId maps to column nationalId, and the column is non-null, so a save
	 * without it fails in the database.
	 */
	@Column(name = "nationalId", nullable = false)
	public String getNationId() {
		return nationId;
	}

	public void setNationId(String nationId) {
		this.nationId = nationId;
	}

	@Column(name = "idType")
	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	@Column
	public String getInstitutionType() {
		return institutionType;
	}

	public void setInstitutionType(String institutionType) {
		this.institutionType = institutionType;
	}

	@Column
	public Long getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(Long institutionId) {
		this.institutionId = institutionId;
	}

	@Column
	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	@Column
	public Date getApplicationCreationDate() {
		return applicationCreationDate;
	}

	public void setApplicationCreationDate(Date applicationCreationDate) {
		this.applicationCreationDate = applicationCreationDate;
	}

	/**
	 * Adding a detail to this list alone does not store the link; the detail must also point back
	 * here, because mappedBy makes the child side the owner.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "nsfasApplicationData", cascade = CascadeType.ALL)
	public List<NSFASApplicationStudentDetail> getNsfasApplicationStudentDetail() {
		return nsfasApplicationStudentDetail;
	}

	public void setNsfasApplicationStudentDetail(List<NSFASApplicationStudentDetail> nsfasApplicationStudentDetail) {
		this.nsfasApplicationStudentDetail = nsfasApplicationStudentDetail;
	}

	/**
	 * Without orphanRemoval, removing a study detail from this list leaves its row and its
	 * applicationDataId in place; only deleting this record cascades to it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "nsfasApplicationData", cascade = CascadeType.ALL)
	public List<NSFASApplicationStudentStudyDetail> getNsfasstudentStudyDetail() {
		return nsfasstudentStudyDetail;
	}

	public void setNsfasstudentStudyDetail(List<NSFASApplicationStudentStudyDetail> nsfasstudentStudyDetail) {
		this.nsfasstudentStudyDetail = nsfasstudentStudyDetail;
	}

}
