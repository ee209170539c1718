/*
 * Audited entity for academy_year. It holds a named year with a description, owns its tenures
 * through a cascading collection, and is referenced by academy location purposes. The yearName
 * uniqueness rule is checked by the UniqueFieldConstraint validator for the Create and Update
 * groups.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the academy_year database table.
 * 
 */
@Audited
@AuditTable(value="academy_year_history")
@Entity
@Table(name = "academy_year")
@SequenceGenerator(name = "generator", sequenceName = "academy_year_seq")
@UniqueFieldConstraint.List({
		// Lists only yearName as the unique property. A clash reports
		// academyyear_yearname_notunique with Error severity.
		@UniqueFieldConstraint(properties = "yearName",message = "academyyear_yearname_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class) })
public class AcademyYear extends VersionableEntity {
	private String yearName;
	
	private String description;
	
	// Cascade ALL sends persist, merge and remove on the year to every tenure in this set, so
	// deleting a year deletes its tenures. Each tenure still needs its own academyYear set,
	// because the set is mappedBy.
	private Set<AcademyYearTenure> academyYearTenures = new HashSet<>(0);
	
	// Inverse of AcademyLocationPurpose's academyYear, with no cascade, so saving or removing a
	// year does nothing to these purposes.
	private Set<AcademyLocationPurpose> academyLocationPurposes = new HashSet<>(0);

	@Column(name = "yearName", nullable = false)
	public String getYearName() {
		return yearName;
	}
	
	public void setYearName(String yearName) {
		this.yearName = yearName;
	}
	
	// Declared not nullable, like yearName, so a year needs a description before insert.
	@Column(name = "description", nullable = false)
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyYear",cascade=CascadeType.ALL)
	public Set<AcademyYearTenure> getAcademyYearTenures() {
		return this.academyYearTenures;
	}
	
	public void setAcademyYearTenures(final Set<AcademyYearTenure> academyYearTenures) {
		this.academyYearTenures = academyYearTenures;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyYear")
	public Set<AcademyLocationPurpose> getAcademyLocationPurposes() {
		return this.academyLocationPurposes;
	}

	public void setAcademyLocationPurposes(final Set<AcademyLocationPurpose> academyLocationPurposes) {
		this.academyLocationPurposes = academyLocationPurposes;
	}
	
	
}
