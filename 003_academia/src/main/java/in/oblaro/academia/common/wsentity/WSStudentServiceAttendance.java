/*
 * Records one attendance session for a service: batch, program, location, date, attendance type,
 * time slot, faculty and per-student detail rows.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.Set;

import in.oblaro.academia.common.enumeration.AttendanceType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentServiceAttendance extends WSBaseEntity {

	private Long serviceId;
	private Long batchId;
	private Long programId;
	private Long academyLocationId;
	private Date dateOfAttendance;
	private AttendanceType attendanceType;
	/**
	 * As a Set it keeps detail rows that are equal under their equals and hashCode only once.
	 */
	private Set<WSStudentServiceAttendanceDetail> studentServiceAttendanceDetails;
	private String slotFrom;
	private String slotTo;
	private WSNameValue faculty;
}
