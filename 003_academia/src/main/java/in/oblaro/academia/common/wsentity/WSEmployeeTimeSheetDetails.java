/*
 * Employee identity details paired with one nested WSEmployeeAttendanceModel for a timesheet view;
 * Lombok supplies the accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEmployeeTimeSheetDetails {

	private Long empId;
	private String code;
	private String department;
	private String designation;
	private String emailId;
	private String printName;
	private WSEmployeeAttendanceModel employeeAttendanceModel;
	private Long personId;
	private String photoUrl;
}
