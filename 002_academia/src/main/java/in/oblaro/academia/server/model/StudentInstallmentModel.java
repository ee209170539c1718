/*
 * Carries a student id with three enrollment dates, at program, course and fee-plan level, plus a
 * fee-plan rule stage id and a person-covered id. It has no logic, and every field starts as null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class StudentInstallmentModel {
	private Long studentId;
	/**
	 * The getters and setters pass the same Date instance through, so changing a Date after
	 * setting it also changes this model.
	 */
	private Date programErollmentDate;

	private Long feePlanRuleStageId;
	private Date courseErollmentDate;

	private Long feePlanPersonCoveredId;
	private Date feePlanErollmentDate;

	public Long getFeePlanPersonCoveredId() {
		return feePlanPersonCoveredId;
	}

	public void setFeePlanPersonCoveredId(Long feePlanPersonCoveredId) {
		this.feePlanPersonCoveredId = feePlanPersonCoveredId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Date getProgramErollmentDate() {
		return programErollmentDate;
	}

	public void setProgramErollmentDate(Date programErollmentDate) {
		this.programErollmentDate = programErollmentDate;
	}

	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	public Date getCourseErollmentDate() {
		return courseErollmentDate;
	}

	public void setCourseErollmentDate(Date courseErollmentDate) {
		this.courseErollmentDate = courseErollmentDate;
	}

	public Date getFeePlanErollmentDate() {
		return feePlanErollmentDate;
	}

	public void setFeePlanErollmentDate(Date feePlanErollmentDate) {
		this.feePlanErollmentDate = feePlanErollmentDate;
	}

}
