/*
 * One attendance mark for a user at a hostel, building and floor, with a date, a time window, a
 * status enum and remarks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelAttendance extends WSBaseEntity {

	private Long hostelId;
	private Long buildingId;
	private Long floorId;
	private Long userId;
	private Date dateOfAttendance;
	private Date fromTime;
	private AttendanceStatus attendanceStatus;
	private Date toTime;
	private String remarks;
}
