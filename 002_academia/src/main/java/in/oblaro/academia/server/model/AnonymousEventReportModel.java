/*
 * One student's row in an evaluation event report: planned date and time window, center, program,
 * batch, period, course and variant, evaluation plan and event, attendance, marks or grade
 * obtained against maximum marks, and a unique code.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AnonymousEventReportModel {

	private Date plannedDate;
	private String centerName;
	private Date timeFrom;
	private Date timeTo;
	private String detailSequenceNumber;
	private String batchName;
	private String courseCode;
	private Long courseVariantId;
	private Long evaluationGroupId;
	private String periodName;
	private String programName;
	private String studentCode;
	private String studentName;
	private Double totalMarksObtained;
	private String uniqueCode;
	private Boolean whetherExamAttended;
	private String admissionCode;
	private String courseName;
	private String courseVariantName;
	private String evaluationPlanName;
	private String evaluationEventName;
	private String totalGradeAward;
	private String evalInMarksOrGrade;
	private Double maxMarks;
}
