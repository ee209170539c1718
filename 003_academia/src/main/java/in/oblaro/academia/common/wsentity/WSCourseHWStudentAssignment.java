/*
 * Flat result row for one student's homework assignment in a course offering. It holds the student
 * and admission codes and the location, program, batch, period, variant, section and term names.
 * It also holds the assignment's name and type, its marks and grade, the faculty and the status.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseHWStudentAssignment {

	private String examResultStatus;
	/**
	 * Marks appear twice: marksObtained is a Float and markObtained is a String. Each is set on
	 * its own, and nothing keeps the two in step.
	 */
	private Float marksObtained;
	/**
	 * totalMaxMarks is a Long and maxMarks is an Integer, and the two are set independently.
	 */
	private Long totalMaxMarks;
	private String facultyName;
	private String courseMarksGrades;
	private String gradeObtained;
	private Long id;
	private String markObtained;
	private Integer maxMarks;
	private String academyLocationName;
	private String programName;
	private String batchName;
	private String periodName;
	private String courseCode;
	private String courseName;
	private String courseVariantName;
	private String academicTerm;
	private String randomNumber;
	private String assignmentName;
	private String assignmentType;
	private String studentName;
	private String admissionCode;
	private String studentCode;
	private String sectionName;
	private Boolean assessmentIdentity;
}
