/*
 * One attendance punch of an employee, with the date and time held both as Date values and as
 * preformatted strings; Lombok generates the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttendancePunchLogDetail {

	private String employeeCode;
	private String employeeName;
	private String department;
	private String designation;
	private String groupName;
	private Date punchDate;
	private String gender;
	private Date punchTime;
	private String status;
	private String punchDay;
	private String attendancePunchDate;
	private String attendancePunchTime;
}
