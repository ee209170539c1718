package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttendanceModel {

	private Date attendanceDate;
	private String attendanceStatus;
	private String attendanceTime;
	private String remarks;
}
