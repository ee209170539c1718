/*
 * Maps a substitute faculty entry in substitute_faculty, audited to substitute_faculty_history,
 * that pairs a Staff member, through the facultyId column, with an AcademyLocation.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("substitute_faculty_history")
@Entity
@Table(name = "substitute_faculty")
@SequenceGenerator(name = "generator", sequenceName = "substitute_faculty_seq")
public class SubstituteFaculty extends BaseEntity {

	/**
	 * Holds one Staff entity, loaded lazily. Both links are nullable, so an entry can exist
	 * without a faculty member or a location.
	 */
	private Staff staffs;
	private AcademyLocation academyLocation;
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getStaffs() {
		return staffs;
	}

	public void setStaffs(Staff staffs) {
		this.staffs = staffs;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

}
