/*
 * Enrollment row with location, term, course, student names, variant and faculty as text. The
 * enrollment date appears both as a Date and as a String, and setting one does not update the
 * other.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSLmsCourseEnrollments {

	private Date enrollmentDateDate;
	private String enrollmentDate;
	private String academyLocation;
	private String academicTerm;
	private String courseCode;
	private String courseName;
	private String studentId;
	private String firstName;
	private String middleName;
	private String lastName;
	private String variantName;
	private String faculty;
	private String alternateFaculty;
}
