/*
 * Records one coordinator assigned to an attendance session, as a child row of
 * StudentServiceAttendance. The back-reference here owns the foreign key that the parent's
 * coordinator set is mapped by, so it must be set for the link to be saved. The coordinator itself
 * is optional, and no uniqueness rule exists, so the same staff member can be added twice to one
 * session.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("std_service_attendance_coordinator_dtls_history")
@Entity
@Table(name = "std_service_attendance_coordinator_dtls")
@SequenceGenerator(name = "generator", sequenceName = "std_service_attendance_coordinator_dtls_seq")
public class StudentServiceAttendanceCoordinatorDtls extends BaseEntity {

	private StudentServiceAttendance studentServiceAttendance;

	private Staff coordinator;

	/**
	 * Required under create and update validation; this is the column the parent's coordinator
	 * collection reads.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentServiceAttendanceId")
	@NotNull(message = "attendanceId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public StudentServiceAttendance getStudentServiceAttendance() {
		return studentServiceAttendance;
	}

	public void setStudentServiceAttendance(StudentServiceAttendance studentServiceAttendance) {
		this.studentServiceAttendance = studentServiceAttendance;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "coordinatorId")
	public Staff getCoordinator() {
		return coordinator;
	}

	public void setCoordinator(Staff coordinator) {
		this.coordinator = coordinator;
	}

}
