/*
 * Maps a join row linking a student to an attendance group through two lazy foreign keys, and
 * Envers audits it into student_attendance_group_history.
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
 * Puts a student in an attendance group.
 */
@Audited
@AuditTable("student_attendance_group_history")
@Entity
@Table(name = "student_attendance_group")
@SequenceGenerator(name = "generator", sequenceName = "student_attendance_group_seq")
public class StudentAttendanceGroup extends BaseEntity {

	/**
	 * Nothing in this class stops the same student and group pair from being stored twice, or a
	 * student from belonging to several groups. Each link is a separate row.
	 */
	private Student student;
	private AttendanceGroup attendanceGroup;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(final Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceGroupId")
	public AttendanceGroup getAttendanceGroup() {
		return this.attendanceGroup;
	}

	public void setAttendanceGroup(final AttendanceGroup attendanceGroup) {
		this.attendanceGroup = attendanceGroup;
	}
}
