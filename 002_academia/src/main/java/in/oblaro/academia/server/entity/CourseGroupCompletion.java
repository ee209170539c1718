/*
 * Links one course group to one admission per row of course_group_completion, using lazy
 * many-to-one references through courseGroupId and admissionId. Envers keeps each change in
 * course_group_completion_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * <p>
 * This is the Entity class for "course_group_completion" database table. 
 * 
 * <p>Each row in this table repesents course group completion for each admission
 * 
 *
 */
@SequenceGenerator(name = "generator", sequenceName = "course_group_completion_seq")
@javax.persistence.Table(name = "course_group_completion")
@Entity
@AuditTable("course_group_completion_history")
@Audited
public class CourseGroupCompletion extends BaseEntity {

	/**
	 * Both references load only when first accessed, so reading them outside an open session can
	 * fail with a lazy-initialization error.
	 */
	private CourseGroup courseGroup;
	private Admission admission;

	/**
	 * JPA needs this no-argument constructor.
	 */
	public CourseGroupCompletion() {

	}

	@JoinColumn(name = "courseGroupId")
	@ManyToOne(fetch = FetchType.LAZY)
	public CourseGroup getCourseGroup() {
		return this.courseGroup;
	}

	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	@JoinColumn(name = "admissionId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Admission getAdmission() {
		return this.admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
}
