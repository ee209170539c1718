/*
 * Gives one attendance register line for an employee: serial number, code, status, in and out
 * times, and duration as text.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmployeeExportAttendanceRegisterModel {

	private String status;
	/**
	 * Text held beside the intime and outtime Dates; it is not computed from them in this class.
	 */
	private String timeDuration;
	private Long serialNo;
	private String empCode;
	private Date intime;
	private Date outtime;
}
