/*
 * Persists one topic linked to an attendance session, recorded as a reference to a course topic,
 * as free text in topicName, or both, with Envers keeping a history. None of the three properties
 * carries @NotNull, so any of them may be null.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "student_course_attendance_topic_history")
@Entity
@Table(name = "student_course_attendance_topic")
@SequenceGenerator(name = "generator", sequenceName = "student_course_attendance_topic_seq")
public class StudentCourseAttendanceTopic extends BaseEntity {

	private StudentCourseAttendance attendance;

	private CourseTopic courseTopic;

	private String topicName;

	/**
	 * Owning side of the session's topic set, so the attendanceId column is written from this
	 * property, not from the parent's collection.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceId")
	public StudentCourseAttendance getAttendance() {
		return attendance;
	}

	public void setAttendance(StudentCourseAttendance attendance) {
		this.attendance = attendance;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "topicId")
	public CourseTopic getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

	@Column(name = "topicName")
	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

}
