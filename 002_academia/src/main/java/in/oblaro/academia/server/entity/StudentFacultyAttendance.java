/*
 * Maps an audited JPA entity that ties a record to a Staff member through the facultyId column.
 * The link is lazy, so it must be read inside an open session or fetched explicitly.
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
@AuditTable(value = "student_faculty_attendance_history")
@Entity
@Table(name = "student_faculty_attendance")
@SequenceGenerator(name = "generator", sequenceName = "student_faculty_attendance_seq")
public class StudentFacultyAttendance extends BaseEntity {

	private Staff faculty;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

}
