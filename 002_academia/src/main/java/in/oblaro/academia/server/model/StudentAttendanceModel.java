/*
 * Carries one student's attendance row as a Lombok bean: the attendance detail id, student and
 * admission codes, name parts, comment, marking type, mark status and the present and absent
 * flags.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentAttendanceModel {

	private Long attendanceDetailId;
	private String studentCode;
	private Long admissionId;
	private String admissionCode;
	private String studentName;
	private String comment;
	private Long attendanceMarkingType;
	private String attendanceMarkStatus;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * present and absent are boxed Booleans, so Lombok names their getters getPresent and
	 * getAbsent, and each is null until set.
	 */
	private Boolean present;
	private Boolean absent;
	private String attendanceStatus;
}
