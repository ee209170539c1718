/*
 * Carries one imported employee attendance record: who punched and when, both as a single
 * punchtime and as a list of punch times. Every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ImportEmployeeAttendanceModel {

	private String templateName;
	private Date date;
	private String clientid;
	private Long empId;
	private String empcode;
	private String name;
	private String organization;
	private String department;
	private Date punchtime;
	private List<Date> punchTimeList;
}
