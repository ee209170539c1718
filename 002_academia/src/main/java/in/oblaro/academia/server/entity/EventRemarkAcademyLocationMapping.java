/*
 * Stores one link row between an event level remark and an academy location, and Envers records
 * each insert, update and delete in the history table. Both references load lazily, and neither
 * join column is mapped as required.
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

/**
 * Mapping between remark and location.
 *
 */
@Audited
@AuditTable("event_remark_academy_location_mapping_history")
@Entity
@Table(name = "event_remark_academy_location_mapping")
@SequenceGenerator(name = "generator", sequenceName = "event_remark_academy_location_mapping_seq")
public class EventRemarkAcademyLocationMapping extends BaseEntity {

	/**
	 * The serial version is fixed, so recompiling the class does not change the identifier used
	 * when instances are serialized.
	 */
	private static final long serialVersionUID = 1L;

	private EventLevelRemark eventLevelRemark;
	private AcademyLocation academyLocation;

	/**
	 * Returns the remark.
	 *
	 * @return {@link EventLevelRemark}
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "remarkId")
	public EventLevelRemark getEventLevelRemark() {
		// This getter may return an uninitialized proxy, so reading its fields needs an open
		// persistence session.
		return eventLevelRemark;
	}

	public void setEventLevelRemark(EventLevelRemark eventLevelRemark) {
		this.eventLevelRemark = eventLevelRemark;
	}

	/**
	 * Returns the location.
	 *
	 * @return {@link AcademyLocation}
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
}
