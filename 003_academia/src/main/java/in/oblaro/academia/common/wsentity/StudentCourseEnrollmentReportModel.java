package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCourseEnrollmentReportModel {

	private Long totalEnrollmentCourses;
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
}
