/*
 * Stores one outcome code and description for a course in manage_course_outcomes, linked to the
 * course by a lazy foreign key in column courseId. Envers keeps every change in
 * manage_course_outcomes_history. The code and description getters carry no annotations, so they
 * map with default column settings, and nothing here requires a code to be unique per course.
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

@Table(name = "manage_course_outcomes")
@Entity
@Audited
@AuditTable(value = "manage_course_outcomes_history")
@SequenceGenerator(name = "generator", sequenceName = "manage_course_outcomes_seq")
public class CourseOutComes extends BaseEntity {

	private Course course;
	private String courseOutComeCode;
	private String description;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	public String getCourseOutComeCode() {
		return courseOutComeCode;
	}

	public void setCourseOutComeCode(String courseOutComeCode) {
		this.courseOutComeCode = courseOutComeCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
