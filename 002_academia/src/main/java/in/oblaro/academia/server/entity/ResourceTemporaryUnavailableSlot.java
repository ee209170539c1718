/*
 * Maps each time window of a temporary unavailability to res_temp_unavail_slots and ties it
 * through the resUnavailInfoId column to the ResourceTemporaryUnavailableInformation it belongs
 * to. Unlike the other entities here it carries no @Audited annotation, so it declares no history
 * table of its own.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;


/**
 * A time slot in which a resource is temporarily unavailable.
 */
@Entity
@Table(name = "res_temp_unavail_slots")
@SequenceGenerator(name = "generator", sequenceName = "resource_temporary_unavailable_slot_seq")
public class ResourceTemporaryUnavailableSlot extends BaseEntity {

	private ResourceTemporaryUnavailableInformation resourceTemporaryUnavailableInformation;
	private Date fromTime;
	private Date toTime;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resUnavailInfoId")
	public ResourceTemporaryUnavailableInformation getResourceTemporaryUnavailableInformation() {
		return this.resourceTemporaryUnavailableInformation;
	}

	public void setResourceTemporaryUnavailableInformation(final ResourceTemporaryUnavailableInformation resourceTemporaryUnavailableInformation) {
		this.resourceTemporaryUnavailableInformation = resourceTemporaryUnavailableInformation;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, unlike the date-only fromDate of the
	 * owning information, so slots can split a single day into windows.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getFromTime() {
		return this.fromTime;
	}

	public void setFromTime(final Date fromTime) {
		this.fromTime = fromTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getToTime() {
		return this.toTime;
	}

	public void setToTime(final Date toTime) {
		this.toTime = toTime;
	}
}
