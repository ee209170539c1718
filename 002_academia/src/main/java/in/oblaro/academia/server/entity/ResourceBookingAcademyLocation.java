/*
 * Links one ResourceBooking to one AcademyLocation as a row holding two foreign keys, and is
 * reached from the booking through its location set, which cascades saves and removes orphans.
 * Equality and hashing go by the database id once one is assigned.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.NotAudited;

/**
 * The Class ResourceBookingAcademyLocation.
 */
@Entity
@Table(name = "resrc_booking_acad_locations")
@SequenceGenerator(name = "generator", sequenceName = "resrc_booking_acad_locations_seq")
public class ResourceBookingAcademyLocation extends VersionableEntity {

	private AcademyLocation academyLocation;
	private ResourceBooking resourceBooking;

	@ManyToOne
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * This row holds the resourceBookingId column, and the booking's set maps back to it by the
	 * name "resourceBooking", so setting this field is what stores the link.
	 */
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
	 * Equals.
	 *
	 * @param obj the obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ResourceBookingAcademyLocation other = (ResourceBookingAcademyLocation) obj;
		// Two unsaved rows with null ids pass this check and are then compared by the superclass
		// instead.
		if (this.id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!this.id.equals(other.id)) {
			return false;
		}

		// An id of 0 counts as unsaved, like null, so the superclass decides.
		if (this.id == null || this.id.equals(0L)) {
			return super.equals(obj);
		}

		return true;
	}

	/**
	 * Hash code.
	 *
	 * @return the int
	 */
	@Override
	public final int hashCode() {
		if (this.id == null || this.id.equals(0L)) {
			return super.hashCode();
		} else {
			final int prime = 31;
			int result = 1;
			// For id 5 this gives 31 * 1 + 5 = 36.
			result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
			return result;
		}
	}

}
