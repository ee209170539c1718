/*
 * Attaches a course group to a program batch, with flags to bypass a rule and to mark the group as
 * major. Changes are audited into program_course_group_history.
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
@AuditTable(value = "program_course_group_history")
@Entity
@Table(name = "program_course_group")
@SequenceGenerator(name = "generator", sequenceName = "program_course_group_seq")
public class ProgramCourseGroup extends BaseEntity {

	private Batch batch;
	private CourseGroup courseGroup;
	private Boolean byPassRule;
	private Boolean whetherMajor;

	/**
	 * Unannotated, so it maps to a column named byPassRule, and as a boxed Boolean it is null
	 * until set.
	 */
	public Boolean getByPassRule() {
		return byPassRule;
	}

	public void setByPassRule(Boolean byPassRule) {
		this.byPassRule = byPassRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * Joined through the coursesGroupsId column, whose name differs from the courseGroupId column
	 * in ProgramCourse.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "coursesGroupsId")
	public CourseGroup getCourseGroup() {
		return courseGroup;
	}
	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	public Boolean getWhetherMajor() {
		return whetherMajor;
	}

	public void setWhetherMajor(Boolean whetherMajor) {
		this.whetherMajor = whetherMajor;
	}

}
