package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttendanceMachineLogModel {

	private String academyLocation;
	private String batch;
	private Date dateTime;
	private String idNumber;
	private String name;
	private Long personId;
	private String program;
	private Long studentId;
}
