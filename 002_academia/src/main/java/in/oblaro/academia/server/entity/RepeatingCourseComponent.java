/*
 * Join row that links a repeating student to one course component, with Envers auditing changes
 * into repeating_course_comp_history. Several rows can share the same student, one for each
 * component linked to it.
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
@AuditTable("repeating_course_comp_history")
@Entity
@Table(name = "repeating_course_comp")
@SequenceGenerator(name = "generator", sequenceName = "repeating_course_comp_seq")
public class RepeatingCourseComponent extends BaseEntity {

	/**
	 * No unique constraint covers the student and component pair, so this mapping does not stop
	 * the same pair being stored twice; both references load lazily through their join columns.
	 */
	private RepeatingStudent repeatingStudent;
	private CourseComponent courseComponent;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "repeatationId")
	public RepeatingStudent getRepeatingStudent() {
		return repeatingStudent;
	}

	public void setRepeatingStudent(RepeatingStudent repeatingStudent) {
		this.repeatingStudent = repeatingStudent;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
	}

}
