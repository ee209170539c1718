/*
 * Holds one attendance marking option: its status enum, code, value and selected leave type.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttendanceMarkingTypeModel {

	private AttendanceStatus attendanceStatus;
	private String code;
	private Long id;
	private String selectedLeaveType;
	private String value;
}
