package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttendanceMarkingTypeModel {

	private String attendanceStatus;
	private String code;
	private Long id;
	private String selectedLeaveType;
	private String value;
}
