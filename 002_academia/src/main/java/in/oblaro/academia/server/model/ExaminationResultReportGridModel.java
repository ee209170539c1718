/*
 * Holds one row of the examination result report grid. It has the student and program identity,
 * the plan's maximum marks or grade, obtained and effective marks, grade point, ranks and status.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExaminationResultReportGridModel {

	/**
	 * This and gradeObtained are both plain strings, and nothing here maps one grade scale to the
	 * other.
	 */
	private String germanGradeScale;
	private String gradeObtained;
	private Long programId;
	private Long batchId;
	private Long evaluationPlanId;
	private String programName;
	private String batchName;
	private String courseName;
	private String courseVariant;
	private String evaluationPlanName;
	private String admissionCode;
	private Long studentId;
	private String studentName;
	private String firstName;
	private String middleName;
	private String lastName;
	private Double maxMarks;
	private String maxGrade;
	private Double obtainedMarks;
	private Double effectiveMarks;
	private Double gradePoint;
	private Integer sectionRank;
	private Integer courseRank;
	private String status;
	private Long admissionId;
	private Long courseVariantId;
	private Long sectionId;
	private String revisedGradeObtained;
	private String studentCode;
	/**
	 * A Boolean wrapper, so it can be null as well as true or false.
	 */
	private Boolean userStatus;
}
