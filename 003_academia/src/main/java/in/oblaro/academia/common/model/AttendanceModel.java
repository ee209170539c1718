/*
 * One attendance entry: the date, the time as a separate Date, the AttendanceStatus and remarks.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttendanceModel {

	private Date attendanceDate;
	private AttendanceStatus attendanceStatus;
	private Date attendanceTime;
	private String remarks;
}
