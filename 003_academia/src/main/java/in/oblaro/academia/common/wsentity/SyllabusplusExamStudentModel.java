/*
 * Carries one student's exam entry: the student and admission, program, batch, period and term,
 * the course and its parent course with names in two further languages, and the exam event. Every
 * field starts null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SyllabusplusExamStudentModel {

	private String courseCode;
	private Long courseId;
	private String eventName;
	private String externalSysRefOne;
	private String firstName;
	private String lastName;
	private String parentCourseCode;
	private Long parentCourseId;
	private Long periodId;
	private String periodYear;
	private String programCode;
	private Long programId;
	private String programName;
	/**
	 * The fields studentId and admissionId are Strings, while the other ids in this class are
	 * Longs.
	 */
	private String studentId;
	private Long eventId;
	private String admissionId;
	private Long batchId;
	private Long periodYearId;
	private String batchName;
	private String periodName;
	private String academicTerm;
	/**
	 * The field is spelled courseVarientId, so Lombok generates getCourseVarientId and
	 * setCourseVarientId.
	 */
	private Long courseVarientId;
	private String courseName;
	private String courseNameLanguageOne;
	private String courseShortNameLanguageOne;
	private String courseNameLanguageTwo;
	private String courseShortNameLanguageTwo;
	private String parentCourseName;
	private String parentCourseNameLanguageOne;
	private String parentCourseShortNameLanguageOne;
	private String parentCourseNameLanguageTwo;
	private String parentCourseShortNameLanguageTwo;
}
