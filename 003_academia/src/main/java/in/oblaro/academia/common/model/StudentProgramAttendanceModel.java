/*
 * A student's attendance status for a program, batch and period, via Lombok.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentProgramAttendanceModel {

	private String attendanceStatus;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
}
