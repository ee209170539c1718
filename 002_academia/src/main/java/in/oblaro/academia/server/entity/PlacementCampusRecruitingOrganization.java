/*
 * Join row that places one academy location on one placement campus as a recruiting organization,
 * with the same layout as the academic one but its own table and history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("placement_campus_recruiting_organization_history")
@Entity
@Table(name = "placement_campus_recruiting_organization")
@SequenceGenerator(name = "generator", sequenceName = "placement_campus_recruiting_organization_seq")
public class PlacementCampusRecruitingOrganization extends BaseEntity {

	private AcademyLocation academyLocation;
	private PlacementCampus placementCampus;
	private Boolean isMapped;
	
	/**
	 * The location is fetched lazily; nothing here stops the same location from appearing twice
	 * for one campus.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Owning side of PlacementCampus.placementCampusRecruitingOrganizations: the key written here
	 * is what the campus set reads.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "placementCampusId")
	public PlacementCampus getPlacementCampus() {
		return placementCampus;
	}

	public void setPlacementCampus(PlacementCampus placementCampus) {
		this.placementCampus = placementCampus;
	}
	
	/**
	 * isMapped is in memory only, so after a load it is null until a caller fills it.
	 */
	@Transient
	public Boolean getIsMapped() {
		return isMapped;
	}

	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}
}
