/*
 * Joins a CourseCoveragePlan to a ResourceBooking through a row that holds both ids. Envers keeps
 * revisions of the plan link but leaves the booking link out of history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("course_coverage_resource_booking_history")
@Entity
@Table(name = "course_coverage_resource_booking")
@SequenceGenerator(name = "generator", sequenceName = "course_coverage_resource_booking_seq")
public class CourseCoverageResourceBooking extends BaseEntity {

	private CourseCoveragePlan courseCoveragePlan;
	private ResourceBooking resourceBooking;

	/**
	 * No fetch type is given, so JPA's eager default applies and the plan is loaded with every
	 * booking row.
	 */
	@ManyToOne
	@JoinColumn(name = "courseCoveragePlanId")
	public CourseCoveragePlan getCourseCoveragePlan() {
		return courseCoveragePlan;
	}

	public void setCourseCoveragePlan(CourseCoveragePlan courseCoveragePlan) {
		this.courseCoveragePlan = courseCoveragePlan;
	}

	/**
	 * Excluded from auditing, so history rows carry no resourceBookingId and a revision read back
	 * has this property as null.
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
}
