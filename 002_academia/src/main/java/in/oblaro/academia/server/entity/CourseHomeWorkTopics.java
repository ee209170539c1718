/*
 * Links one homework assignment to one course topic as its own audited row in course_hw_topics,
 * forming a many-to-many between the two through two lazy foreign keys. Its
 * courseHomeWorkAssignment property is the owning side named by the assignment's
 * courseHomeWorkTopics collection, so the hwAssignmentId column is written from this field alone.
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
@AuditTable(value = "course_hw_topics_history")

@Entity
@Table(name = "course_hw_topics")
@SequenceGenerator(name = "generator", sequenceName = "course_hw_topics_seq")
public class CourseHomeWorkTopics extends BaseEntity {

	private CourseHomeWorkAssignment courseHomeWorkAssignment;
	private CourseTopic courseTopic;

	/**
	 * The assignment side's mappedBy refers to this property by the name courseHomeWorkAssignment,
	 * so renaming it breaks that mapping.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hwAssignmentId")
	public CourseHomeWorkAssignment getCourseHomeWorkAssignment() {
		return this.courseHomeWorkAssignment;
	}

	public void setCourseHomeWorkAssignment(CourseHomeWorkAssignment courseHomeWorkAssignment) {
		this.courseHomeWorkAssignment = courseHomeWorkAssignment;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseTopicId")
	public CourseTopic getCourseTopic() {
		return this.courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

}
