/*
 * Holder for one row of a consolidated internal marks report. It carries student, course, method
 * and marks totals, and can hold a nested list of rows of the same type.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConsolidatedInternalMarksReportModel {

	/**
	 * A list of this same type, so rows can nest; it is null until set.
	 */
	private List<ConsolidatedInternalMarksReportModel> consolidatedInternalMarksReportModelList;
	private String hallticket;
	private Long admissionId;
	private Long courseVariantId;
	private Double effectiveMarks;
	private Long evaluationMethodId;
	private Long evaluationPlanLevelOneId;
	private Long stId;
	private Double typeEffectiveMarks;
	private Long srNo;
	/**
	 * Lombok names this field's accessors getSId and setSId, and setsId below is a second setter
	 * writing the same field.
	 */
	private Long sId;
	private Long courseWiseTotalCount;
	private Double courseMethodTotalMarks;
	private Double courseTypeTotalMarks;
	private String alternateName;
	private String batchName;
	private String periodName;
	private String program;
	private Long studentId;
	private String studentName;
	private String examRollNumber;
	private Long courseId;
	private String courseVariantName;
	private String courseName;
	private String courseCode;
	private Float creditsOffered;
	private Long programId;
	private Long periodId;
	private String methodName;
	private Long id;
	private Long evaluationPlanlevelOneRankId;
	private Date resultPublishDate;

	/**
	 * Callers spell this setter with a lower-case s, which Lombok does not generate.
	 */
	public void setsId(Long sId) {
		this.sId = sId;
	}
}
