/*
 * Maps one participant of a resource booking to resource_booking_users, audited into
 * resource_booking_users_history. A participant can reference a staff user through userId and a
 * student through studentId. Each participant owns a set of attendance marks that are saved and
 * deleted along with it. Equality and hashing use a non-zero id when present and otherwise defer
 * to the superclass.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "resource_booking_users_history")
@Entity
@Table(name = "resource_booking_users")
@SequenceGenerator(name = "generator", sequenceName = "resource_booking_users_seq")
public class ResourceBookingUser extends VersionableEntity implements Serializable {

	private ResourceBooking resourceBooking;
	private Staff user;
	private Student student;
	/**
	 * The set starts empty so callers can add attendance entries before the entity is saved. The
	 * capacity of 0 only sizes the backing table.
	 */
	private Set<MarkEventAttendance> markEventAttendance = new HashSet<>(0);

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
	@JoinColumn(name = "userId")
	public Staff getUser() {
		return user;
	}

	public void setUser(Staff user) {
		this.user = user;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ResourceBookingUser resourceBookingUser = (ResourceBookingUser) obj;
		if (id == null) {
			if (resourceBookingUser.id != null)
				return false;
		} else if (!id.equals(resourceBookingUser.id))
			return false;
		// A matching non-zero id settles equality. Two unsaved instances with null ids are
		// compared by the superclass.
		return this.id != null && !this.id.equals(0L) ? true : super.equals(obj);
	}

	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}

	
	/**
	 * Unlike the user link, which defaults to eager loading, the student is loaded lazily and is
	 * audited.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	/**
	 * Every persist, merge or remove on the participant cascades to its marks, and removing an
	 * entry from this set deletes its row. The marks are excluded from the audit.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceBookingUser", cascade = CascadeType.ALL, orphanRemoval = true)
	@NotAudited
	public Set<MarkEventAttendance> getMarkEventAttendance() {
		return markEventAttendance;
	}

	public void setMarkEventAttendance(Set<MarkEventAttendance> markEventAttendance) {
		this.markEventAttendance = markEventAttendance;
	}

}
