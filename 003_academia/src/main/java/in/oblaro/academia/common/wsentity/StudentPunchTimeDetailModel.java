/*
 * Holds one student punch record: the student, program, batch and seat type, the machine code, and
 * the punch date, time and day.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentPunchTimeDetailModel {

	/**
	 * This is a String beside the punchDate Date, and nothing here derives one from the other.
	 */
	private String punchDay;
	private String batchName;
	private String machineCode;
	private String programName;
	private Date punchDate;
	private Date punchTime;
	private String seatType;
	private String studentCode;
	private Long studentId;
	private String studentName;
}
