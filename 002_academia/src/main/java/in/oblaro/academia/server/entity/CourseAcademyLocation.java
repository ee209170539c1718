/*
 * Maps an audited link row that pairs one course with one academy location, both held as lazy
 * many-to-one foreign keys.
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
@AuditTable("course_academy_location_history")
@Entity
@Table(name = "course_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "course_academy_location_seq")
public class CourseAcademyLocation extends BaseEntity {

	private AcademyLocation academyLocation;
	private Course course;

	/**
	 * The pair is not declared unique, so more than one row can link the same course and location.
	 * Each side is a lazy proxy until it is read in an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

}
