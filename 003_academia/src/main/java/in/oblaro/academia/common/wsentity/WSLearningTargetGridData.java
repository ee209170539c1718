/*
 * Flat grid row that joins a learning target and its detail to a student, admission, course and
 * program. It carries review dates, faculty and principal comments, marks, grade, grade point and
 * attendance. Marks and grade point are boxed Doubles and attendance is a boxed Float, so any of
 * them may be null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSLearningTargetGridData {

	private Long learningTargetId;
	private Date reviewDate;
	private Date nextReviewDate;
	private String facultyComment;
	private String principalComment;
	private Double maxMarks;
	private Long learningTargetDetailsId;
	private String finalResult;
	private String subjectTarget;
	private Long admissionId;
	private String courseGradeType;
	private String grade;
	private Long studentId;
	private Double achievedMarks;
	private Float achievedAttendance;
	private Double gradePoint;
	private String studentCode;
	private String studentFirstName;
	private String studentLastName;
	private String courseName;
	private String courseCode;
	private Long planId;
	private String programCode;
}
