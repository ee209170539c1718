/*
 * A purpose a Resource can be booked for, with the capacity it offers for that purpose; audited
 * into resource_booking_purpose_history.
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
 * A purpose a resource can be booked for, with the capacity it offers for it.
 */
@Audited
@AuditTable("resource_booking_purpose_history")
@Entity
@Table(name = "resource_booking_purpose")
@SequenceGenerator(name = "generator", sequenceName = "resource_booking_purpose_seq")
public class ResourceBookingPurpose extends BaseEntity {

	private Resource resource;
	/**
	 * Each resource and purpose pair has its own row, so one resource can offer a different
	 * capacity for each purpose; nothing here stops the same pair appearing twice.
	 */
	private BookingPurpose bookingPurpose;
	/**
	 * An Integer wrapper, so capacity may be null; unboxing a null into int throws
	 * NullPointerException.
	 */
	private Integer capacity;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceId")
	public Resource getResource() {
		return this.resource;
	}

	public void setResource(final Resource resource) {
		this.resource = resource;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bookingPurposeId")
	public BookingPurpose getBookingPurpose() {
		return this.bookingPurpose;
	}

	public void setBookingPurpose(final BookingPurpose bookingPurpose) {
		this.bookingPurpose = bookingPurpose;
	}

	public Integer getCapacity() {
		return this.capacity;
	}

	public void setCapacity(final Integer capacity) {
		this.capacity = capacity;
	}
}
