/*
 * Course enrollment report row for a student in one program period. It holds identity, batch and
 * section, the course and variant, credits, the period's course and credit limits, enrollment
 * totals and flags.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentCourseEnrollmentReportModel {

	private Long totalEnrollmentCourses;
	/**
	 * Enrollment status is held twice, as this string and as enumStudentPeriodEnrollmentStatus,
	 * and nothing here keeps the two aligned.
	 */
	private String studentPeriodEnrollmentStatus;
	private String admissionCode;
	private Long admissionId;
	private Long batchId;
	private String batchName;
	private String batchPrintName;
	private Float courseCredits;
	private String firstName;
	private String gender;
	private String lastName;
	/**
	 * The limits are nullable wrappers, so an unset bound reads null rather than 0.
	 */
	private Integer maxCourses;
	private Float maxCredit;
	private String middleName;
	private Integer minCourses;
	private Float minCredits;
	private Long parentCourseId;
	private Float parentcourseCredits;
	private Long periodId;
	private String periodName;
	private String programName;
	private Integer programPeriodSeq;
	private String studentCode;
	private String studentName;
	private Double totalEnrollmentCourseCredits;
	private Long studentId;
	private Long id;
	private Long programId;
	private String courseCode;
	private String courseName;
	private String sectionName;
	private Boolean whetherOptional;
	private Long courseVariantId;
	private PromotionEnrollmentStatus enumStudentPeriodEnrollmentStatus;
	private Boolean whetherEnrolled;
	private Boolean whetherRequirementReceived;
	private Boolean sectionAtComponentLevel;
}
