/*
 * JPA entity for the academy_location_purpose table, audited by Hibernate Envers into
 * academy_location_purpose_history. Each row ties one required academy location to a Purpose, with
 * a required start date, an optional till date, and optional links to a calendar, a faculty fee
 * plan, an owner user, an academic year and a tenure. The three child sets are inverse sides: each
 * child row's own academyLocationPurpose reference writes the foreign key. isMapped exists only in
 * memory and is never stored.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * The persistent class for the academy_location_purpose database table.
 * 
 */
@Audited
@AuditTable(value="academy_location_purpose_history")
@Entity
@Table(name = "academy_location_purpose")
@SequenceGenerator(name = "generator", sequenceName = "academy_location_purpose_seq")
public class AcademyLocationPurpose extends VersionableEntity {
	private Calendar calendar;

	private AcademyLocation academyLocation;

	private FacultyFeePlan facultyFeePlan;

	private Purpose purpose;

	private User owner;
	
	private AcademyYearTenure academyYearTenure;
	
	private AcademyYear academyYear;

	private Date startDate;

	private Date tillDate;

	/**
	 * Starts as an empty set so a new entity returns a non-null collection. Because the mapping is
	 * mappedBy, adding a child here alone writes no foreign key; the child's
	 * academyLocationPurpose must be set too.
	 */
	private Set<OrganizationUnitALP> organizationUnitALPs = new HashSet<>(0);

	private Set<AcademyLocationPurposeSetting> academyLocationPurposeSettings = new HashSet<>(0);
	
	private Boolean isMapped;
	
	private Set<AcademyLocationPurposeDocument> academyLocationPurposeDocuments = new HashSet<>(0);

	/**
	 * The join column is academicYearTenureId, not the property name. A schema change must keep
	 * the two in step.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicYearTenureId")
	public AcademyYearTenure getAcademyYearTenure() {
		return this.academyYearTenure;
	}

	public void setAcademyYearTenure(final AcademyYearTenure academyYearTenure) {
		this.academyYearTenure = academyYearTenure;
	}
	
	/**
	 * Stored separately from the chosen tenure's own year, and nothing in this class derives one
	 * from the other or checks that they agree.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicYearId")
	public AcademyYear getAcademyYear() {
		return this.academyYear;
	}

	public void setAcademyYear(final AcademyYear academyYear) {
		this.academyYear = academyYear;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "calendarId")
	public Calendar getCalendar() {
		return this.calendar;
	}

	public void setCalendar(final Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * The join column is declared not nullable, so a purpose has to be attached to a location
	 * before it can be inserted.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(final AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyFeePlanId")
	public FacultyFeePlan getFacultyFeePlan() {
		return this.facultyFeePlan;
	}

	public void setFacultyFeePlan(final FacultyFeePlan facultyFeePlan) {
		this.facultyFeePlan = facultyFeePlan;
	}

	@Column(name = "purposeCode", nullable = false, length = 50)
	@NotNull(message = "purpose_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	@Enumerated(EnumType.STRING)
	public Purpose getPurpose() {
		return this.purpose;
	}

	public void setPurpose(final Purpose purpose) {
		this.purpose = purpose;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ownerId")
	public User getOwner() {
		return this.owner;
	}

	public void setOwner(final User owner) {
		this.owner = owner;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day set on the Date is dropped
	 * on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "startDate", nullable = false, length = 10)
	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(final Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Nullable, unlike startDate, so a row may have no end date.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "tillDate", length = 10)
	public Date getTillDate() {
		return this.tillDate;
	}

	public void setTillDate(final Date tillDate) {
		this.tillDate = tillDate;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocationPurpose")
	public Set<OrganizationUnitALP> getOrganizationUnitALPs() {
		return this.organizationUnitALPs;
	}

	public void setOrganizationUnitALPs(final Set<OrganizationUnitALP> organizationUnitALPs) {
		this.organizationUnitALPs = organizationUnitALPs;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocationPurpose")
	public Set<AcademyLocationPurposeSetting> getAcademyLocationPurposeSettings() {
		return this.academyLocationPurposeSettings;
	}

	public void setAcademyLocationPurposeSettings(final Set<AcademyLocationPurposeSetting> academyLocationPurposeSettings) {
		this.academyLocationPurposeSettings = academyLocationPurposeSettings;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocationPurpose")
	public Set<AcademyLocationPurposeDocument> getAcademyLocationPurposeDocuments() {
		return this.academyLocationPurposeDocuments;
	}

	public void setAcademyLocationPurposeDocuments(final Set<AcademyLocationPurposeDocument> academyLocationPurposeDocuments) {
		this.academyLocationPurposeDocuments = academyLocationPurposeDocuments;
	}
	
	@Transient
	public Boolean getIsMapped() {
		return isMapped;
	}

	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}

}
