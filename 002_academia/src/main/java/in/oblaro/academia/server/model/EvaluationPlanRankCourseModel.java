/*
 * Carries course, period, credit, mark and grade values as a plain data object; Lombok generates
 * its accessors, equals, hashCode and toString, and Jackson leaves out any field that is null when
 * writing JSON.
 */
package in.oblaro.academia.server.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EvaluationPlanRankCourseModel {
	private Long evaluationPlanRankId;
	private Long admissionId;
	private Long courseVariantId;
	private Long periodId;
	private Float obtainedCreditSum;
	private Float courseCredit;
	private Float ectsCredits;
	private Float spa;
	private Double effectiveMarks;
	private String courseName;
	private String courseCode;
	private String eventMarks;
	private String status;
	private String academicTopic;
	private String academicSubTopic;
	private String description;
	private String createdDate;
	private String programName;
	private String periodName;
	private String academyLocationName;
	private Double moderate;
	private Long moderateId;
	private String enrollCourseStatus;
	/**
	 * Being a primitive, this defaults to false and is always written to JSON, unlike the boxed
	 * fields around it.
	 */
	private boolean resitStatus;
	private String minMarksOrGrade;
	private Boolean moderationDone;
	private String remark;
	private String marksOrGrade;
	private String grade;
	private Boolean whetherSpecialGrade;
}
