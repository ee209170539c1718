/*
 * Links one sports type to one academy location as its own audited row, holding only the two
 * foreign keys sportsTypeId and academyLocationId. This side owns both join columns, so a link is
 * written through these setters. CsmSportsTypes only reads the rows back through its inverse
 * collection.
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
@AuditTable(value = "sports_type_academy_location_history")
@Entity
@Table(name = "sports_type_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "csm_sports_type_academy_location_seq")
public class CsmSportsTypeAcademyLocation extends BaseEntity {
	private CsmSportsTypes csmSportsType;
	private AcademyLocation academyLocation;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sportsTypeId")
	public CsmSportsTypes getCsmSportsType() {
		return csmSportsType;
	}



	/**
	 * Setting this fills sportsTypeId. Adding the row only to CsmSportsTypes' set writes no key.
	 */
	public void setCsmSportsType(CsmSportsTypes csmSportsType) {
		this.csmSportsType = csmSportsType;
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
