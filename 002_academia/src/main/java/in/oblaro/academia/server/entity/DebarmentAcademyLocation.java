/*
 * Join row that pairs one debarment reason with one academy location, audited into
 * debarment_academy_location_history. Both references are lazy many-to-one, so each is loaded only
 * when accessed inside an open session. DebarmentReason holds the reverse collection with cascade
 * ALL, so these rows are saved, merged and removed together with their reason.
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
@AuditTable("debarment_academy_location_history")
@Entity
@Table(name = "debarment_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "debarment_academy_location_seq")
public class DebarmentAcademyLocation extends BaseEntity {

	private DebarmentReason debarmentReason;
	private AcademyLocation academyLocation;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "debarmentReasonId")
	public DebarmentReason getDebarmentReason() {
		return debarmentReason;
	}
	public void setDebarmentReason(DebarmentReason debarmentReason) {
		this.debarmentReason = debarmentReason;
	}
	
	 
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	


}
