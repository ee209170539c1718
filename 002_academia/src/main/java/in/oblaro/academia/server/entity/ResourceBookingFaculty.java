/*
 * Maps one staff member assigned as faculty to a resource booking, stored in
 * resource_booking_faculties with ids from resource_booking_faculties_seq. It overrides neither
 * equals nor hashCode, so both come from the superclass.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.NotAudited;

@Entity
@Table(name = "resource_booking_faculties")
@SequenceGenerator(name = "generator", sequenceName = "resource_booking_faculties_seq")
public class ResourceBookingFaculty extends VersionableEntity implements Serializable {

	private ResourceBooking resourceBooking;
	private Staff faculty;

	/**
	 * No fetch type is given, so JPA loads this booking eagerly whenever the row is read.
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

	@ManyToOne
	@JoinColumn(name = "facultyId")
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

}
