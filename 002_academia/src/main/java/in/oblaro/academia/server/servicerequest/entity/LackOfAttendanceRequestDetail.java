/*
 * Holds a lack-of-attendance request's reason text and the courses it covers, audited into
 * lack_of_attendance_request_details_history. The course links get their own history table,
 * lack_of_attendance_course_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Course;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditJoinTable;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("lack_of_attendance_request_details_history")
@Entity
@Table(name = "lack_of_attendance_request_details")
@SequenceGenerator(name = "generator", sequenceName = "lack_of_attendance_details_seq")
public class LackOfAttendanceRequestDetail extends BaseServiceRequestDetail {

	private String lessAttendanceReason;
	/**
	 * Starts empty, so getCourses returns a usable set before any courses are added; only
	 * setCourses(null) makes it null.
	 */
	private Set<Course> courses = new HashSet<>();

	/**
	 * Unannotated, so it is mapped as a plain column with the default name and length.
	 */
	public String getLessAttendanceReason() {
		return lessAttendanceReason;
	}

	public void setLessAttendanceReason(String lessAttendanceReason) {
		this.lessAttendanceReason = lessAttendanceReason;
	}

	/**
	 * One-directional many-to-many through the join table lack_of_attendance_course, so a course
	 * can belong to several details. Loaded
	 * lazily by default.
	 */
	@ManyToMany
	@JoinTable(joinColumns = @JoinColumn(name = "lackOfAttendanceRequestDetailId"), name = "lack_of_attendance_course", inverseJoinColumns = @JoinColumn(name = "courseId"))
	@AuditJoinTable(name = "lack_of_attendance_course_history")
	public Set<Course> getCourses() {
		return courses;
	}

	/**
	 * Stores the given set reference as is, so later edits to the caller's set show through here.
	 */
	public void setCourses(Set<Course> courses) {
		this.courses = courses;
	}
}
