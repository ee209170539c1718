/*
 * Holds one student's marksheet header (identity, parents, program, semester, SGPA, CGPA and
 * contact details) together with a list of per-course MarksheetStudentLevelTwoCourse rows. Lombok
 * generates every accessor.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MarksheetStudentLevelTwoModel {

	private String enrollmentNo;
	private String name;
	private String SD_WO; // Son\Daughter of\Wife of
	private String program;
	private String examination;
	private String specialization;
	private String institute;
	private String marksheotNo;
	private String semester;
	private String status;
	private String SGPA;
	private String CGPA;
	private String marksInWords;
	private String fatherName;
	private String motherName;
	private List<MarksheetStudentLevelTwoCourse> courseList;
	private String registrationDate;
	private String idNo;
	private String agentName;
	private String examCentre;
	private String studentMobNo;
	private String emailId;

	@Override
	public String toString() {
		// The text starts with two newlines and breaks again before the course list, which is
		// rendered through List.toString and so through each course's own toString. A null list
		// prints as null.
		return "\n\n MarksheetStudentLevelTwoModel [enrollmentNo=" + enrollmentNo + ", name=" + name + ", SD_WO="
				+ SD_WO + ", program=" + program + ", examination=" + examination + ", specialization=" + specialization
				+ ", institute=" + institute + ", marksheotNo=" + marksheotNo + ", semester=" + semester + ", status="
				+ status + ", marksInWords=" + marksInWords + ", \t\t\n Inner data courseList="
				+ (courseList != null ? courseList.toString() : null) + "]";
	}
	
}
