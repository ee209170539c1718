/*
 * Describes one applicant portal configuration: its name, creator, creation date, two status flags
 * and the academy location it was made from, with changes audited by Envers. It is the parent side
 * of two collections. The ApplicantPortalApplyTo targets are linked but not cascaded, while the
 * DataRequirementSetup entries are saved and removed with it. Both collections are mapped by an
 * applicantPortalSetup property on the child, so the child's reference decides the stored link.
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
@AuditTable(value = "applicant_portal_setup_history")
@Entity
@Table(name = "applicant_portal_setup")
@SequenceGenerator(name = "generator", sequenceName = "applicant_portal_seq")
public class ApplicantPortalSetup extends BaseEntity {

	private String setupName;
	private User createdBy ;
	private Date createdDate;
	/**
	 * Both flags start false for a new setup, but because they are Boolean objects the setters can
	 * still store null.
	 */
	private Boolean mappingStatus = false;
	private Boolean status = false;
	private AcademyLocation academyLocation;


	/**
	 * Initialised empty, so a new setup returns an empty set rather than null from these getters.
	 */
	private Set<ApplicantPortalApplyTo> applicantPortalApplyTo = new HashSet<ApplicantPortalApplyTo>(0);

	private Set<DataRequirementSetup> dataRequirementSetup = new HashSet<DataRequirementSetup>(0);

	/**
	 * There is no column annotation, so the column name comes from the property name and the
	 * configured naming strategy.
	 */
	public String getSetupName() {
		return setupName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdby")
	public User getCreatedBy() {
		return createdBy;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day set on this value is lost
	 * on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "createddate", length = 10)
	public Date getCreatedDate() {
		return createdDate;
	}

	@Column(name = "mappingstatus")
	public Boolean getMappingStatus() {
		return mappingStatus;
	}

	@Column(name = "status")
	public Boolean getStatus() {
		return status;
	}

	public void setSetupName(String setupName) {
		this.setupName = setupName;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public void setMappingStatus(Boolean mappingStatus) {
		this.mappingStatus = mappingStatus;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * No cascade is set, so new ApplyTo rows must be persisted on their own, and deleting the
	 * setup does not delete them.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPortalSetup")
	public Set<ApplicantPortalApplyTo> getApplicantPortalApplyTo() {
		return applicantPortalApplyTo;
	}

	public void setApplicantPortalApplyTo(Set<ApplicantPortalApplyTo> applicantPortalApplyTo) {
		this.applicantPortalApplyTo = applicantPortalApplyTo;
	}

	/**
	 * Joined on createdfromalid; the link is lazy and nullable.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdfromalid")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * CascadeType.ALL saves or deletes each entry together with the setup. Removing an entry from
	 * the set alone does not delete it, because orphan removal is not enabled.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPortalSetup",cascade = CascadeType.ALL )
	public Set<DataRequirementSetup> getDataRequirementSetup() {
		return dataRequirementSetup;
	}

	public void setDataRequirementSetup(Set<DataRequirementSetup> dataRequirementSetup) {
		this.dataRequirementSetup = dataRequirementSetup;
	}
}
