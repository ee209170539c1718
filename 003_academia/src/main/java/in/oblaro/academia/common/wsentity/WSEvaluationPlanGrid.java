/*
 * Holds one row of evaluation-plan listing data, with each field reached through a plain getter
 * and setter. A row holds the plan's type, stage, number and id, its course id and name, a
 * sequence name and number, and a planned date. It extends no base class and carries no XML
 * annotation.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSEvaluationPlanGrid {
	
	private String evaluationPlanType;
	private String evaluationStage;
	private String evaluationPlanNumber;
	
	/**
	 * The numeric id is kept beside the text plan number, and nothing checks that they describe
	 * the same plan.
	 */
	private Long evaluationPlanId;
	
	private Long courseId;
	private String courseName;

	private String sequenceName;

	/**
	 * A string, so rows ordered by this field sort as text: "10" comes before "9".
	 */
	private String detailSequenceNumber;

	/**
	 * java.util.Date is mutable and the getter returns this same instance, so a caller that
	 * changes it changes the row as well.
	 */
	private Date plannedDate;

	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}

	public String getEvaluationStage() {
		return evaluationStage;
	}

	public String getEvaluationPlanNumber() {
		return evaluationPlanNumber;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getSequenceName() {
		return sequenceName;
	}

	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}

	public Date getPlannedDate() {
		return plannedDate;
	}

	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}

	public void setEvaluationStage(String evaluationStage) {
		this.evaluationStage = evaluationStage;
	}

	public void setEvaluationPlanNumber(String evaluationPlanNumber) {
		this.evaluationPlanNumber = evaluationPlanNumber;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}

	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}

	public void setPlannedDate(Date plannedDate) {
		this.plannedDate = plannedDate;
	}

}
