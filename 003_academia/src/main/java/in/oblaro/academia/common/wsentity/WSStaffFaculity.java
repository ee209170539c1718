/*
 * Staff profile with name parts, short and print names and initials, email, department,
 * sub-department, designation, faculty type, years of experience, and joining and exit dates.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FacultyType;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStaffFaculity extends WSBaseEntity {

	private String code;
	private String firstName;
	private String middleName;
	private String lastName;
	private String shortName;
	private String printName;
	private String emailId;
	/**
	 * This Boolean is separate from whetherActivated and reads null when never set.
	 */
	private Boolean status;
	private Boolean whetherFaculty;
	private Boolean whetherActivated;
	private FacultyType facultyType;
	private Integer yearsOfExperience;
	private Date joiningDate;
	private Date exitDate;
	private WSNameValue department;
	private WSNameValue subDepartment;
	private WSNameValue designation;
	private String initials;
}
