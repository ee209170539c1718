/*
 * Links one scholarship to one academy location and owns the programs chosen for that pairing. The
 * scholarship link is required and the location link optional, both loaded lazily, and Envers
 * keeps each revision in scholarship_academy_locations_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("scholarship_academy_locations_history")
@Entity
@Table(name = "scholarship_academy_locations")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_academy_locations_seq")
public class ScholarshipAcademyLocation extends BaseEntity {

	private AcademyLocation academyLocation;

	private Scholarship scholarship;

	/**
	 * Starts as an empty set so programs can be added before the first save.
	 */
	private Set<ScholarshipProgram> scholarshipPrograms = new HashSet<>();

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId", nullable = false)
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	/**
	 * Programs load eagerly with each location row and follow its life cycle: cascade saves them,
	 * and orphan removal deletes a program dropped from this set. Because the program side owns
	 * the foreign key, each added program must also reference this row.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "scholarshipAcademyLocation")
	public Set<ScholarshipProgram> getScholarshipPrograms() {
		return scholarshipPrograms;
	}

	public void setScholarshipPrograms(Set<ScholarshipProgram> scholarshipPrograms) {
		this.scholarshipPrograms = scholarshipPrograms;
	}
}
