package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MarkEventAttandnaceDetailModel {

	private Boolean present;
	private Boolean absent;
	private Long attendanceId;
	private AttendanceStatus attendanceStatus;
	private Long studentId;
	private Long userId;
}
