/*
 * Carries attainment data tied to a program outcome and a batch: the outcome code, type and
 * description, the batch name, a user id, a code and value pair, direct and indirect weightages,
 * an indirect attainment figure and a reference file id. Every member is a boxed field with a
 * plain getter and setter and no validation, so each reads null until set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.VersionableEntity;

public class WSManageAttainment extends VersionableEntity {

	/**
	 * manageProgramOutComeId and manageAttainmentId are separate ids, and setting one does not set
	 * the other.
	 */
	private Long manageProgramOutComeId;

	private Long batchId;

	private String batchName;

	private String programOutComeCode;

	private Long programOutcomeTypeId;

	private String description;

	private String outComeTypeCode;

	private Long userId;

	/**
	 * code is a Long while value is a String. The two are set and read as independent fields, with
	 * no conversion between them.
	 */
	private Long code;

	private String value;

	private Long manageAttainmentId;

	/**
	 * The weightages are Doubles with no range check, and nothing here makes them sum to any
	 * total. Unboxing a null weightage into a double throws NullPointerException, so check for
	 * null before arithmetic.
	 */
	private Double indirectAttainmentWeightage;

	private Double directAttainmentWeightage;

	/**
	 * Holds only an id; this object carries no file content.
	 */
	private Long referenceFileId;

	private Double indirectAttainment;

	public Long getManageProgramOutComeId() {
		return manageProgramOutComeId;
	}

	public void setManageProgramOutComeId(Long manageProgramOutComeId) {
		this.manageProgramOutComeId = manageProgramOutComeId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getProgramOutComeCode() {
		return programOutComeCode;
	}

	public void setProgramOutComeCode(String programOutComeCode) {
		this.programOutComeCode = programOutComeCode;
	}

	public Long getProgramOutcomeTypeId() {
		return programOutcomeTypeId;
	}

	public void setProgramOutcomeTypeId(Long programOutcomeTypeId) {
		this.programOutcomeTypeId = programOutcomeTypeId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOutComeTypeCode() {
		return outComeTypeCode;
	}

	public void setOutComeTypeCode(String outComeTypeCode) {
		this.outComeTypeCode = outComeTypeCode;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getCode() {
		return code;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public Long getManageAttainmentId() {
		return manageAttainmentId;
	}

	public void setManageAttainmentId(Long manageAttainmentId) {
		this.manageAttainmentId = manageAttainmentId;
	}

	public Double getDirectAttainmentWeightage() {
		return directAttainmentWeightage;
	}

	public void setDirectAttainmentWeightage(Double directAttainmentWeightage) {
		this.directAttainmentWeightage = directAttainmentWeightage;
	}

	public Double getIndirectAttainmentWeightage() {
		return indirectAttainmentWeightage;
	}

	public void setIndirectAttainmentWeightage(Double indirectAttainmentWeightage) {
		this.indirectAttainmentWeightage = indirectAttainmentWeightage;
	}

	public Double getIndirectAttainment() {
		return indirectAttainment;
	}

	public void setIndirectAttainment(Double indirectAttainment) {
		this.indirectAttainment = indirectAttainment;
	}

	public Long getReferenceFileId() {
		return referenceFileId;
	}

	public void setReferenceFileId(Long referenceFileId) {
		this.referenceFileId = referenceFileId;
	}

}
