/*
 * Defines a named alumni portal setup: who created it and when, from which academy location, flags
 * for mapping, status and deletion, the locations it applies to and the per-module settings. Two
 * one-to-many lists hang off it, both owned by their child entities through an alumniPortalSetup
 * property, and only the module list cascades. Envers audits changes into
 * alumni_portal_setup_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.List;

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
@AuditTable("alumni_portal_setup_history")
@Entity
@Table(name = "alumni_portal_setup")
@SequenceGenerator(name = "generator", sequenceName = "alumni_portal_seq")
public class AlumniPortalSetup extends BaseEntity {

	/**
	 * setupName and whetherDeleted carry no annotations and map to default columns named after the
	 * properties.
	 */
	private String setupName;
	private User createdBy;
	private Date createdDate;
	private Boolean mappingStatus;
	private Boolean status;
	private AcademyLocation academyLocation;
	private Boolean whetherDeleted;
	/**
	 * Both lists stay null on a new instance until set; loaded ones are lazy and need an open
	 * session on first access.
	 */
	private List<AlumniPortalSetupApplyTo> alumniPortalApplyTo;
	
	private List<AlumniPortalModuleSetup> alumniPortalModuleSetup;

	public String getSetupName() {
		return setupName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdby")
	public User getCreatedBy() {
		return createdBy;
	}

	/**
	 * The DATE temporal type keeps only the calendar day, so any time of day in the Date is
	 * dropped on save.
	 */
	@Temporal(value = TemporalType.DATE)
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
	
	
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdfromalid")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * No cascade here, so apply-to rows must be persisted or removed on their own, and being
	 * mappedBy, changes to this list alone write nothing.
	 */
	@OneToMany(mappedBy = "alumniPortalSetup", fetch = FetchType.LAZY)
	public List<AlumniPortalSetupApplyTo> getAlumniPortalApplyTo() {
		return alumniPortalApplyTo;
	}

	public void setAlumniPortalApplyTo(List<AlumniPortalSetupApplyTo> alumniPortalApplyTo) {
		this.alumniPortalApplyTo = alumniPortalApplyTo;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	/**
	 * CascadeType.ALL passes persist, merge, remove, refresh and detach to every module setup in
	 * the list, so removing a setup removes its module rows too; each child still needs its
	 * alumniPortalSetup set for the link to be stored.
	 */
	@OneToMany( fetch = FetchType.LAZY, mappedBy = "alumniPortalSetup",cascade = CascadeType.ALL)
	public List<AlumniPortalModuleSetup> getAlumniPortalModuleSetup() {
		return alumniPortalModuleSetup;
	}

	public void setAlumniPortalModuleSetup(List<AlumniPortalModuleSetup> alumniPortalModuleSetup) {
		this.alumniPortalModuleSetup = alumniPortalModuleSetup;
	}
	
	

	
	
}
