/*
 * One grid row of course sections for a program batch and period: ids and codes, capacity and
 * enrollment limits, credits, faculties, and counts of requested, rejected, enrolled and
 * de-enrolled students.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchCourseDetailGrid {

	/**
	 * programId and batchId are Strings here, while periodId, courseId and courseVariantId are
	 * Longs and sectionId is an Integer.
	 */
	private String programId;
	private String programName;
	private String batchId;
	private String batchName;
	private Long periodId;
	private String periodName;
	private Long courseVariantId;
	private String courseVariantCode;
	private Long courseId;
	private String courseName;
	private String courseCode;
	private Integer sectionId;
	private String sectionCode;
	private Integer minCapacity;
	private Integer maxCapacity;
	private Integer minEnrollment;
	private Integer maxEnrollment;
	private String courseType;
	private String sectionType;
	private Float courseCredits;
	private Boolean whetherRegularCourse;
	private String faculties;
	private String alternateFaculties;
	private Integer requestedCount;
	private Integer rejectedCount;
	private Integer enrolledCount;
	private Integer deEnrolledCount;
}
