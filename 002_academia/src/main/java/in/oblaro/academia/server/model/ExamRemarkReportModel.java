/*
 * Holds one row of an exam remark report: the student, the course and term, and the mark or grade
 * with its remarks. Lombok supplies the accessors.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamRemarkReportModel {

	private String evaluationPlanType;
	private String reportName;
	private String locationName;
	private String academicTerm;
	private String evaluationPlanName;
	private String courseCodeName;
	private String remarkStatus;
	private String levelName;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String gender;
	private String programName;
	private String batchName;
	private String periodName;
	private String courseVariantName;
	private String obtainedMarkOrGrade;
	private String remark;
	private String genericRemark;
	/**
	 * Holds nested rows of the same type, so one instance can act as a header that carries its
	 * detail lines. The list stays null until a caller sets it.
	 */
	private List<ExamRemarkReportModel> examRemarkReportModels;
}
