/*
 * Join entity pairing a Program with a CourseGroup in program_course_group_mapping. Both links are
 * lazy many-to-one columns, and each row is one pairing.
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

/**
 * A course group mapped to a program.
 */
@Audited
@AuditTable("program_course_group_mapping_history")
@Entity
@Table(name = "program_course_group_mapping")
@SequenceGenerator(name = "generator", sequenceName = "program_course_group_mapping_seq")
public class ProgramCourseGroupMapping extends BaseEntity {

	private Program program;
	private CourseGroup courseGroup;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(final Program program) {
		this.program = program;
	}

	/**
	 * No unique constraint is declared, so the same group can be mapped to one program more than
	 * once.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getCourseGroup() {
		return this.courseGroup;
	}

	public void setCourseGroup(final CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}
}
