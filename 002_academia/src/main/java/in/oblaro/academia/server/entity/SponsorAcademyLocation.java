/*
 * Audited link row joining a Sponsor to an AcademyLocation through the sponsorId and
 * academyLocationId columns. It is the owning side of Sponsor.getSponsorAcadLocation, which
 * cascades all operations onto these rows.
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
@AuditTable(value = "sponsor_academy_location_history")
@Entity
@Table(name = "sponsor_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "sponsor_academy_location_seq")
public class SponsorAcademyLocation extends BaseEntity {

	private Sponsor sponsor;
	private AcademyLocation academyLocation;
	private Boolean isMapped = Boolean.FALSE;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorId")
	public Sponsor getSponsor() {
		return sponsor;
	}

	public void setSponsor(Sponsor sponsor) {
		this.sponsor = sponsor;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Transient
	public Boolean getIsMapped() {
		return isMapped;
	}

	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}

}
