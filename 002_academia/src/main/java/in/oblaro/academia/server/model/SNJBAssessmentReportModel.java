/*
 * Holds one row of an assessment report, with Lombok getters and setters. The row carries student,
 * program, period, course and event identity, marks, sums and averages, and header text. Nested
 * rows of the same type sit in snjbBAssessmentReportModels. The class implements Cloneable, so
 * clone returns a field-by-field copy.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SNJBAssessmentReportModel implements Cloneable {

	/**
	 * A nested list of the same type, and a clone shares this list object with its original.
	 */
	private List<SNJBAssessmentReportModel> snjbBAssessmentReportModels;
	private String dateOfExaminaiton;
	private String academicYear;
	private Long columnSixHeader;
	private String eventName;
	private Double effectiveMarks;
	private Long admissionId;
	private Long cf12;
	private Long evaluationSequenceId;
	private Long eventId;
	private Long periodId;
	private Long personId;
	private Integer programPeriodSeq;
	private Long seqId;
	private Long studentId;
	private Double eventEffectiveMarkSum;
	private Double eventAvg;
	private Integer srNo;
	private Double totatAmount;
	private String fatherName;
	private String motherName;
	private String examSeatNo;
	private String admissionCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String courseCode;
	private String courseName;
	private String studentCode;
	private String courseVariantName;
	private Long courseVariantId;
	private Double eventMaxMarks;
	private String programPrintName;
	private String periodPrintName;
	private String coursePrintName;
	private String facultyName;
	private String methodPrintName;
	private String maxMarks;
	private String minMarks;
	private Double sequenceEffectiveMarks;
	private String mobileNumber;
	private Long courseId;
	private String academyLocationDisplayName;
	private Date examdateTill;
	private String headerName;
	private Date dateOfBirth;
	private String applicationStatus;

	/**
	 * super.clone is Object.clone, which succeeds because the class implements Cloneable and
	 * copies each field by reference. As a result the clone and the original share the same List
	 * and Date objects, and changing one of them through either copy affects both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
