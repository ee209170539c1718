package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentCourseAttendanceConsolidated {

	private String courseCode;
	private Long userId;
	private String firstName;
	private String lastName;
	private String mobileNo;
	private String sessionDate;
	private String emailId;
	private String mobileCode;
	private String courseName;
	private String academyName;
	private Date slotFrom;
	private Date slotTo;
	private String parentFirstName;
	private String parentLastName;
}
