/*
 * Holds one student's row of a course-enrollment export as a Lombok bean: serial number, program,
 * batch, period and name, the minimum and maximum course and credit limits, and the totals
 * actually enrolled. subModel lets a row carry nested rows of the same type.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCourseEnrollmentExportReport {

	private Integer serialNo;
	/**
	 * subModel is a list of this same type and is null unless set. Any walk over nested rows has
	 * to stop at a null or empty list.
	 */
	private List<StudentCourseEnrollmentExportReport> subModel;
	private String admissionCode;
	private String programName;
	private String batchName;
	private Long batchId;
	private String periodName;
	private String studentCode;
	private String studentName;
	private String firstName;
	private String lastName;
	private String middleName;
	private String gender;
	private Integer minCourses;
	private Integer maxCourses;
	private Float minCredits;
	private Float maxCredit;
	/**
	 * The enrolled totals are Long and Double while the limits are Integer and Float, so comparing
	 * them needs conversion, for example longValue() against intValue().
	 */
	private Long totalEnrollmentCourses;
	private Double totalEnrollmentCourseCredits;
	private Integer colorCount;
}
