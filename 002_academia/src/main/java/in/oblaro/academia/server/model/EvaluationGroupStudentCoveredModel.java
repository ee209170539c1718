package in.oblaro.academia.server.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Evaluation Group Student Covered Model for viewing student-specific evaluation event participation.
 * 
 * Holds the student, admission, course and section details of a student
 * covered in an evaluation event.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class EvaluationGroupStudentCoveredModel  {

	/**
	 * Equality and hash code cover every field, id included, so two entries for the same student
	 * are unequal when any status or name differs.
	 */
	private Long id;

	private Long sectionId;

	private Long courseVariantId;

	private Long eventId;

	private Long studentId;

	private Long admissionId;

	private String sectionName;

	private String applicationStatus;

	private String serialNo;

	private String centerStatus;

	private String studentStatus;

	private String evaluationEvent;

	private String studentName;

	private String studentCode;

	private String admissionCode;

	private String courseName;

	private String courseVariantName;

	private String periodName;

	/**
	 * Boxed, so status stays null until set.
	 */
	private Boolean status;


}
