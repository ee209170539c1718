/*
 * Join entity pairing one AcademyLocation with one campus DropDown value, one row per pairing in
 * academy_location_campus, with Envers history in academy_location_campus_history. Its
 * academyLocation field owns the academyLocationId column that
 * AcademyLocation.getAcademyLocationCampus reads back.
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
@AuditTable(value="academy_location_campus_history")
@Entity
@Table(name = "academy_location_campus")
@SequenceGenerator(name = "generator", sequenceName = "academy_location_campus_seq")
public class AcademyLocationCampus extends BaseEntity {
	
	private AcademyLocation academyLocation;
	private DropDown campus;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")	
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	
	@JoinColumn(name = "campusId")
	@ManyToOne(fetch = FetchType.LAZY)
	public DropDown getCampus() {
		return campus;
	}

	public void setCampus(DropDown campus) {
		this.campus = campus;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}


	
	
}
