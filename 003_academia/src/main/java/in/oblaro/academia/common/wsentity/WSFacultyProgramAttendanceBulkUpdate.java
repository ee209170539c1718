/*
 * Bulk attendance update: one AttendanceStatus and AttendanceType beside a list of attendance ids,
 * with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFacultyProgramAttendanceBulkUpdate {

	private AttendanceStatus attendanceStatus;
	private AttendanceType attendanceType;
	private List<Long> attendanceids;
}
