/*
 * Carries a student's course row, and through courseDetails it can hold a nested list of rows of
 * the same type, so one instance can head a group of course entries.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TCCourseStudentModel {

	private Long admissionId;
	private Long courseCount;
	private Long courseId;
	private Long courseVariantId;
	private Long id;
	private Long periodId;
	/**
	 * This is a self-typed list that starts null, and each child can carry its own courseDetails.
	 */
	private List<TCCourseStudentModel> courseDetails;
	private String admissionCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String courseName;
	private Float courseCredits;
	private String studentCode;
	private Boolean isActive;
	private Long academyLocationId;
	private String periodName;
	private Long evaluationPlanId;
	/**
	 * This total is a Double while courseCredits is a Float.
	 */
	private Double totalTransferCredit;
}
