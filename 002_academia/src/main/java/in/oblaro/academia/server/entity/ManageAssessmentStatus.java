/*
 * Holds one assessment-status record keyed by plain id values for academic term, evaluation plan,
 * program, batch, period, type, sub-type and method, plus status text and two flags. No
 * relationship mapping is declared, so JPA neither loads these ids as entities nor checks them
 * against other tables. Unlike its audited neighbours it carries no Envers annotation, so no
 * revision history is recorded for it.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * This entity is used combine the all details of the Manage Assessment status.
 * 
 */
@Entity
@Table(name = "manage_assessment_status")
@SequenceGenerator(name = "generator", sequenceName = "manage_assessment_status_seq")
public class ManageAssessmentStatus extends BaseEntity {

	/**
	 * Held as a single String despite the plural name, as is courseIds; this class neither splits
	 * nor validates the text.
	 */
	private String academyLocationIds;
	private Long academicTermId;
	private Long evaluationPlanId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long typeId;
	private Long subTypeId;
	private Long methodId;
	private String eventStatus;
	private String status;
	private String courseIds;
	/**
	 * These primitive booleans default to false on a new instance and cannot hold null, so a NULL
	 * in their columns cannot be loaded into them.
	 */
	private boolean eventStatusCalculation;
	private boolean whetherDynamicEvent;

	public String getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public Long getSubTypeId() {
		return subTypeId;
	}

	public void setSubTypeId(Long subTypeId) {
		this.subTypeId = subTypeId;
	}

	public Long getMethodId() {
		return methodId;
	}

	public void setMethodId(Long methodId) {
		this.methodId = methodId;
	}

	public String getEventStatus() {
		return eventStatus;
	}

	public void setEventStatus(String eventStatus) {
		this.eventStatus = eventStatus;
	}

	public String getCourseIds() {
		return courseIds;
	}

	public void setCourseIds(String courseIds) {
		this.courseIds = courseIds;
	}

	public boolean isEventStatusCalculation() {
		return eventStatusCalculation;
	}

	public void setEventStatusCalculation(boolean eventStatusCalculation) {
		this.eventStatusCalculation = eventStatusCalculation;
	}

	@Column(name = "whetherDynamicEvent")
	public boolean isWhetherDynamicEvent() {
		return whetherDynamicEvent;
	}

	public void setWhetherDynamicEvent(boolean whetherDynamicEvent) {
		this.whetherDynamicEvent = whetherDynamicEvent;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
