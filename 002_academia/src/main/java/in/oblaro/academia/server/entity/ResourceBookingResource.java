/*
 * Maps one resource reserved under a booking, with optional feedback text, to
 * resource_booking_resources, audited into resource_booking_resources_history. The resource link
 * is audited but the booking link is not. A non-zero id decides equality and hashing; otherwise
 * the superclass does.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "resource_booking_resources_history")
@Entity
@Table(name = "resource_booking_resources")
@SequenceGenerator(name = "generator", sequenceName = "resource_booking_resources_seq")
public class ResourceBookingResource extends VersionableEntity {

	private Resource resource;
	private ResourceBooking resourceBooking;
	private String feedback;

	@ManyToOne
	@JoinColumn(name = "resourceId")
	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	@ManyToOne
	@NotAudited
	@JoinColumn(name = "resourceBookingId")
	public ResourceBooking getResourceBooking() {
		return resourceBooking;
	}

	public void setResourceBooking(ResourceBooking resourceBooking) {
		this.resourceBooking = resourceBooking;
	}

	/**
	 * Feedback is limited to 100 characters at the column level.
	 */
	@Column(name = "feedback", length = 100)
	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ResourceBookingResource resourceBookingResource = (ResourceBookingResource) obj;
		// Two instances with different ids, or with one id null and the other set, are never
		// equal.
		if (id == null) {
			if (resourceBookingResource.id != null)
				return false;
		} else if (!id.equals(resourceBookingResource.id))
			return false;
		return this.id != null && !this.id.equals(0L) ? true : super.equals(obj);
	}

	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			// An id of 12 hashes to 31 + 12 = 43. A null or 0 id uses the superclass hash instead.
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode(); 
	}	
}
