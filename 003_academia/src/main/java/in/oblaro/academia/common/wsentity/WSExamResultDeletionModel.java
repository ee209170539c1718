/*
 * Row identifying one exam result by admission, period, course, variant, section, plan, method,
 * type and subtype ids, with display names beside them and Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamResultDeletionModel {

	private Long admissionId;
	private Long periodId;
	private Long courseVariantId;
	private Long batchId;
	private Long courseId;
	private Long evaluationPlanId;
	private Long methodId;
	private Long sectionId;
	private Long subTypeId;
	private Long typeId;
	private Long id;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String courseCode;
	private String courseName;
	private String courseVariantCode;
	private String assessmentEvent;
	private String sectionCode;
	/**
	 * finalMarks and effectiveMarks are Doubles while finalGrade is text; maxMarks and maxGrade
	 * pair the same way.
	 */
	private Double finalMarks;
	private Double effectiveMarks;
	private String finalGrade;
	private String academyLocationName;
	private Long eventId;
	private String planType;
	private Double maxMarks;
	private String maxGrade;
	private String firstName;
	private String middleName;
	private String lastName;
}
