package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

/**
 * Row for one program batch inside an evaluation group. It carries display codes and names,
 * counts, and the attached course variant and other event lists.
 */
public class EvaluationGroupProgramBatchesModel extends BaseEntity {
	private Long evaluationGroupId;
	private Long programId;
	private Long batchId;
	/**
	 * Boxed Boolean, so null is neither primary nor non-primary, and unboxing it throws
	 * NullPointerException. The getter keeps the get prefix because bean introspection accepts the
	 * is prefix only for primitive boolean, and the property it exposes is named isPrimaryBatch.
	 */
	private Boolean isPrimaryBatch;
	
	private String evaluationGroupCode;
	private String programCode;
	private String programName;
	private String batchName;
	/**
	 * courseCount and otherEventCount are separate fields. Setting either list does not update
	 * them, so a count of 2 can sit beside a list of 3 unless the caller keeps them in step.
	 */
	private Integer courseCount;
	private Integer otherEventCount;
	private String programMarkGrade;
	/**
	 * Both lists are stored and returned by reference, without a copy, so adding to a returned
	 * list changes this model. Either list may be null.
	 */
	private List<NameValueModel> courseVariantList;
	private List<NameValueModel> otherEventList;
	/**
	 * @return the evaluationGroupId
	 */
	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}
	/**
	 * @param evaluationGroupId the evaluationGroupId to set
	 */
	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}
	/**
	 * @return the programId
	 */
	public Long getProgramId() {
		return programId;
	}
	/**
	 * @param programId the programId to set
	 */
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	/**
	 * @return the batchId
	 */
	public Long getBatchId() {
		return batchId;
	}
	/**
	 * @param batchId the batchId to set
	 */
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	/**
	 * @return the evaluationGroupCode
	 */
	public String getEvaluationGroupCode() {
		return evaluationGroupCode;
	}
	/**
	 * @param evaluationGroupCode the evaluationGroupCode to set
	 */
	public void setEvaluationGroupCode(String evaluationGroupCode) {
		this.evaluationGroupCode = evaluationGroupCode;
	}
	/**
	 * @return the programCode
	 */
	public String getProgramCode() {
		return programCode;
	}
	/**
	 * @param programCode the programCode to set
	 */
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	/**
	 * @return the programName
	 */
	public String getProgramName() {
		return programName;
	}
	/**
	 * @param programName the programName to set
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	/**
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}
	/**
	 * @param batchName the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	/**
	 * @return the courseCount
	 */
	public Integer getCourseCount() {
		return courseCount;
	}
	/**
	 * @param courseCount the courseCount to set
	 */
	public void setCourseCount(Integer courseCount) {
		this.courseCount = courseCount;
	}
	/**
	 * @return the programMarkGrade
	 */
	public String getProgramMarkGrade() {
		return programMarkGrade;
	}
	/**
	 * @param programMarkGrade the programMarkGrade to set
	 */
	public void setProgramMarkGrade(String programMarkGrade) {
		this.programMarkGrade = programMarkGrade;
	}
	/**
	 * @return the isPrimaryBatch
	 */
	public Boolean getIsPrimaryBatch() {
		return isPrimaryBatch;
	}
	/**
	 * @param isPrimaryBatch the isPrimaryBatch to set
	 */
	public void setIsPrimaryBatch(Boolean isPrimaryBatch) {
		this.isPrimaryBatch = isPrimaryBatch;
	}
	/**
	 * @return the otherEventCount
	 */
	public Integer getOtherEventCount() {
		return otherEventCount;
	}
	/**
	 * @param otherEventCount the otherEventCount to set
	 */
	public void setOtherEventCount(Integer otherEventCount) {
		this.otherEventCount = otherEventCount;
	}
	public List<NameValueModel> getCourseVariantList() {
		return courseVariantList;
	}
	public void setCourseVariantList(List<NameValueModel> courseVariantList) {
		this.courseVariantList = courseVariantList;
	}
	public List<NameValueModel> getOtherEventList() {
		return otherEventList;
	}
	public void setOtherEventList(List<NameValueModel> otherEventList) {
		this.otherEventList = otherEventList;
	}
	
}
