/*
 * Stores the course-transfer specifics of a service request: the program and the courses being
 * moved from and to. The row shares its key with BaseServiceRequestDetail through the detailId
 * column, and it is audited into a history table.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Program;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * detailId is both this table's primary key and the join to the parent detail row, so each
 * transfer detail extends exactly one base detail.
 */
@Entity
@Table(name = "course_xfer_request_details")
@SequenceGenerator(name = "generator", sequenceName = "course_xfer_request_details_seq")
@PrimaryKeyJoinColumn(name = "detailId")
@Audited
@AuditTable("course_xfer_request_details_history")
public class CourseTransferRequestDetail extends BaseServiceRequestDetail {

	private Program program;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromCourseId")
	public Course getFromCourse() {
		return fromCourse;
	}

	/**
	 * Setting from and to to the same course is not rejected here.
	 */
	public void setFromCourse(Course fromCourse) {
		this.fromCourse = fromCourse;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toCourseId")
	public Course getToCourse() {
		return toCourse;
	}

	public void setToCourse(Course course) {
		this.toCourse = course;
	}

	/**
	 * Declared after the accessors, but field placement has no effect on the mapping because the
	 * annotations sit on the getters.
	 */
	private Course fromCourse;

	private Course toCourse;

	/**
	 * Lazy one-to-one, so the program is loaded only on first access.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}
}
