/*
 * Flat row for one employee's availability window from availableFrom to availableTo. Lombok
 * generates the accessors, and nothing checks that the start comes before the end.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEmployeeAvailabilityDetails extends WSBaseEntity {

	private Long employeeId;
	private String employeeCode;
	private String employeeName;
	private String gender;
	private String deptName;
	private String designation;
	private String facultyType;
	private String calender;
	private String groupType;
	private String employeeWeekday;
	private Date availableFrom;
	private Date availableTo;
	private String remark;
}
