/*
 * Persists one attendance entry under a parent attendance record: a short present flag and a from
 * and to time, all held as strings, with each change audited into a history table.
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
@AuditTable(value = "student_attendance_details_history")
@Entity
@Table(name = "student_attendance_details")
@SequenceGenerator(name = "generator", sequenceName = "student_attendance_details_seq")
public class StudentAttendanceDetails extends BaseEntity {
	/**
	 * The parent link is lazy and its join column has no not-null rule, so a detail row can be
	 * saved without a parent.
	 */
	private StudentAttendance studentAttendance;
	private String whetherPresent;
	private String timeFrom;
	private String timeTo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceId")
	public StudentAttendance getStudentAttendance() {
		return studentAttendance;
	}

	public void setStudentAttendance(StudentAttendance studentAttendance) {
		this.studentAttendance = studentAttendance;
	}
	/**
	 * The column is sized for 3 characters and each time column below for 10; nothing here checks
	 * the format of any of these strings.
	 */
	@Column(name = "whetherPresent", length = 3)
	public String getWhetherPresent() {
		return whetherPresent;
	}

	public void setWhetherPresent(String whetherPresent) {
		this.whetherPresent = whetherPresent;
	}
	@Column(name = "timeFrom", length = 10)
	public String getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(String timeFrom) {
		this.timeFrom = timeFrom;
	}
	@Column(name = "timeTo", length = 10)
	public String getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(String timeTo) {
		this.timeTo = timeTo;
	}
}
