/*
 * Maps an attendance header for a program and batch, whose detail rows point back to it through
 * their own studentAttendance field. Envers keeps its changes in student_attendance_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An attendance taken for a program and batch, with its per-student detail rows.
 */
@Audited
@AuditTable("student_attendance_history")
@Entity
@Table(name = "student_attendance")
@SequenceGenerator(name = "generator", sequenceName = "student_attendance_seq")
public class StudentAttendance extends BaseEntity {

	private Program program;
	private Batch batch;
	/**
	 * The set is initialised empty, so the getter does not return null before a setter call.
	 */
	private Set<StudentAttendanceDetails> studentAttendanceDetails = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(final Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(final Batch batch) {
		this.batch = batch;
	}

	/**
	 * This is the inverse side without cascade, so persisting or deleting the header does not
	 * persist or delete its details. Each detail must be saved on its own and set to point here.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentAttendance")
	public Set<StudentAttendanceDetails> getStudentAttendanceDetails() {
		return this.studentAttendanceDetails;
	}

	public void setStudentAttendanceDetails(final Set<StudentAttendanceDetails> studentAttendanceDetails) {
		this.studentAttendanceDetails = studentAttendanceDetails;
	}
}
