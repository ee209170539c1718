/*
 * Audited entity for academy_year_tenure. It is a named period inside one academic year, with a
 * required start date and an optional till date. Location purposes point to it through their
 * academicYearTenureId column, and its parent year cascades all operations down to it.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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

/**
 * The persistent class for the academy_year_tenure database table.
 * 
 */
@Audited
@AuditTable(value="academy_year_tenure_history")
@Entity
@Table(name = "academy_year_tenure")
@SequenceGenerator(name = "generator", sequenceName = "academy_year_tenure_seq")
@UniqueFieldConstraint.List({
		// The properties list holds tenureName alone, with no year, for the Create and Update
		// groups. A clash reports tenureName_code_notunique with Error severity.
		@UniqueFieldConstraint(properties = "tenureName",message = "tenureName_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class) })
public class AcademyYearTenure extends VersionableEntity {

	// Required owning side of AcademyYear's cascaded tenure set. It must be set for the tenure to
	// appear in that set after reload.
	private AcademyYear academyYear;
	
	private String tenureName;
	
	private Date startDate;

	private Date tillDate;
	
	private Set<AcademyLocationPurpose> academyLocationPurposes = new HashSet<>(0);
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="academyYearId",nullable=false)
	public AcademyYear getAcademyYear() {
		return this.academyYear;
	}
	public void setAcademyYear(AcademyYear academyYear) {
		this.academyYear = academyYear;
	}
	
	@Column(name = "tenureName", nullable = false)
	public String getTenureName() {
		return tenureName;
	}
	
	public void setTenureName(String tenureName) {
		this.tenureName = tenureName;
	}
	
	// Stored as a DATE, so the time part is discarded. Required, while tillDate may be null.
	@Temporal(TemporalType.DATE)
	@Column(name = "startDate", nullable = false, length = 10)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(final Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "tillDate", length = 10)
	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(final Date tillDate) {
		this.tillDate = tillDate;
	}
	
	// Inverse side, filled through AcademyLocationPurpose's academyYearTenure link, which uses a
	// column named academicYearTenureId.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyYearTenure")
	public Set<AcademyLocationPurpose> getAcademyLocationPurposes() {
		return this.academyLocationPurposes;
	}

	public void setAcademyLocationPurposes(final Set<AcademyLocationPurpose> academyLocationPurposes) {
		this.academyLocationPurposes = academyLocationPurposes;
	}
}
