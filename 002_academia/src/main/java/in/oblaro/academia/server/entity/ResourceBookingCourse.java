/*
 * Maps one course variant linked to a resource booking as a row of resource_booking_courses, which
 * Envers audits into resource_booking_courses_history. Both links load lazily, and the booking
 * link is left out of the audit. Equality and hashing rest on the database id once it is non-zero
 * and fall back to the superclass otherwise.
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
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "resource_booking_courses_history")
@Entity
@Table(name = "resource_booking_courses")
@SequenceGenerator(name = "generator", sequenceName = "resource_booking_courses_seq")
public class ResourceBookingCourse extends VersionableEntity {

	private ResourceBooking resourceBooking;
	private CourseVariant course;

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "resourceBookingId")
	public ResourceBooking getResourceBooking() {
		return resourceBooking;
	}

	public void setResourceBooking(ResourceBooking resourceBooking) {
		this.resourceBooking = resourceBooking;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public CourseVariant getCourse() {
		return course;
	}

	public void setCourse(CourseVariant course) {
		this.course = course;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ResourceBookingCourse resourceBookingCourse = (ResourceBookingCourse) obj;
		if (id == null) {
			if (resourceBookingCourse.id != null)
				return false;
		} else if (!id.equals(resourceBookingCourse.id))
			return false;
		// This line is reached only when both ids are null or equal. A non-zero id decides true,
		// while a null or 0 id defers to the superclass equals.
		return this.id != null && !this.id.equals(0L) ? true : super.equals(obj);
	}

	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			// For id 5 this gives 31 * 1 + 5 = 36. The result switches from the superclass hash to
			// this one once a non-zero id is assigned.
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode(); 
	}
}
