/*
 * Row for consolidated course absence notices: the student's name and contacts, the parent's name,
 * course, academy, session date and slot, all as text except the user id.
 */
package in.oblaro.academia.common.wsentity;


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
	private String slotFrom; // 12-hour text with AM/PM, as the consolidated absence queries give it
	private String slotTo;
	private String parentFirstName;
	private String parentLastName;
}
