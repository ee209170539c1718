/*
 * Collects one student's GPA report row: admission, program, batch and period identity, names and
 * status, plus grade figures such as sgpa, cgpa, revised and accumulated values, credit sums,
 * grade point sums and period rank. Lombok supplies the accessors only. No figure is computed
 * here, so every value is whatever the caller set, and any of them may be null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GPAReportModel {

	private String activeInactiveStatus;
	private String academicTerm;
	private String academyLocationAddress;
	private String academyLocationDisplayName;
	private Long admissionId;
	private String applicationFlag;
	private String applicationStatus;
	private String batchName;
	private Double cgpa;
	private Long evaluationGroupId;
	private String evaluationGroupName;
	private Double marksObtainedFrom;
	private Double obtainedMarks;
	private Long periodId;
	private String periodName;
	private Long programCategoryId;
	private String programCategoryName;
	private String programName;
	private String status;
	private Long studentId;
	private StudentProgramExamStatus studentProgramExamStatus;
	private Boolean userStatus;
	private String academicStanding;
	private Long id;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private Long personId;
	private Long programId;
	private Long batchId;
	private Long progBatchSeatConfigId;
	private Double sgpa;
	private Double revisedAccCGPA;
	private Double revisedSGPA;
	private Integer periodRank;
	/**
	 * The credit figures, academicTermGpa, cpa and spa are Float while the other GPA values are
	 * Double, so comparing them mixes precisions.
	 */
	private Float creditSum;
	private Float obtainedCreditSum;
	private Double obtainedGradePointSum;
	private Float accumulatedCreditSum;
	private Double accumulatedCGPA;
	private Double creditGradePointSum;
	private String firstName;
	private String middleName;
	private String lastName;
	private Float academicTermGpa;
	private Float cpa;
	private Float spa;
	private Long courseVId;
}
