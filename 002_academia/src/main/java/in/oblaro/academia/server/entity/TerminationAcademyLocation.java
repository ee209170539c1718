/*
 * Join row pairing one TerminationReason with one AcademyLocation, so a reason can be tied to many
 * locations and a location to many reasons. TerminationReason maps its set with mappedBy
 * "terminationReason", so it is this table's terminationReasonId column that records the link.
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
@AuditTable(value = "termination_academy_location_history")
@Entity
@Table(name = "termination_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "termination_academy_location_seq")
public class TerminationAcademyLocation extends BaseEntity{

	/**
	 * Both references load lazily. Set terminationReason here before saving, because adding this
	 * object only to the reason's set writes no foreign key.
	 */
	private TerminationReason terminationReason;
	private AcademyLocation academyLocation;
	/**
	 * @return the terminationReason
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "terminationReasonId")
	public TerminationReason getTerminationReason() {
		return terminationReason;
	}
	/**
	 * @param terminationReason the terminationReason to set
	 */
	public void setTerminationReason(TerminationReason terminationReason) {
		this.terminationReason = terminationReason;
	}
	/**
	 * @return the academyLocation
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	/**
	 * @param academyLocation the academyLocation to set
	 */
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}



}
