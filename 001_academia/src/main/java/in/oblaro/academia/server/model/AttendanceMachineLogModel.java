/*
 * One attendance machine log entry: who (person, student, name, id number), when, and the
 * location, program and batch as name-value pairs.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.wsentity.WSNameValue;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttendanceMachineLogModel {

	private WSNameValue academyLocation;
	private WSNameValue batch;
	private Date dateTime;
	private String idNumber;
	private String name;
	private Long personId;
	private WSNameValue program;
	private Long studentId;
}
