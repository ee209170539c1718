/*
 * Records one person's entry on an attendance machine: a timestamp, the machine, student and
 * person ids, an id number, a name and program, batch and location references.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAttendanceMachineUserDetails {

	private String type;
	private String searchStatus;
	private Date dateTime;
	private Long machineId;
	private String idNumber;
	private Long studentId;
	private String name;
	private WSNameValue academyLocation;
	private WSNameValue program;
	private WSNameValue batch;
	private Long personId;
}
