/*
 * Pairs a schedule date, batch and centre for an evaluation group with the ids of those three
 * links, as a bean on top of BaseEntity. The codes and names at the top and the three ids below
 * are stored side by side. No method keeps one set consistent with the other, so callers must fill
 * both.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class EvaluationGroupBatchDateCenterModel extends BaseEntity {
	private String evaluationGroupCode;
	private String evaluationPlanNumber;
	private String detailSequenceNumber;
	private String batchName;
	/**
	 * java.util.Date is mutable, and the setter and getter pass the same reference, so changing a
	 * Date after setting it also changes this field.
	 */
	private Date scheduleDate;
	private String centreCode;
	
	/**
	 * Null until set; with ==, two equal Long values above the cached range compare unequal, so
	 * use equals.
	 */
	private Long evaluationGroupScheduleDateId;
	private Long evaluationGroupCenterId;
	private Long groupScheduleBatchId;
	
	public String getEvaluationGroupCode() {
		return evaluationGroupCode;
	}
	public void setEvaluationGroupCode(String evaluationGroupCode) {
		this.evaluationGroupCode = evaluationGroupCode;
	}
	public String getEvaluationPlanNumber() {
		return evaluationPlanNumber;
	}
	public void setEvaluationPlanNumber(String evaluationPlanNumber) {
		this.evaluationPlanNumber = evaluationPlanNumber;
	}
	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}
	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public Date getScheduleDate() {
		return scheduleDate;
	}
	public void setScheduleDate(Date scheduleDate) {
		this.scheduleDate = scheduleDate;
	}
	public String getCentreCode() {
		return centreCode;
	}
	public void setCentreCode(String centreCode) {
		this.centreCode = centreCode;
	}
	public Long getEvaluationGroupScheduleDateId() {
		return evaluationGroupScheduleDateId;
	}
	public void setEvaluationGroupScheduleDateId(Long evaluationGroupScheduleDateId) {
		this.evaluationGroupScheduleDateId = evaluationGroupScheduleDateId;
	}
	public Long getEvaluationGroupCenterId() {
		return evaluationGroupCenterId;
	}
	public void setEvaluationGroupCenterId(Long evaluationGroupCenterId) {
		this.evaluationGroupCenterId = evaluationGroupCenterId;
	}
	public Long getGroupScheduleBatchId() {
		return groupScheduleBatchId;
	}
	public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
		this.groupScheduleBatchId = groupScheduleBatchId;
	}
	

}
