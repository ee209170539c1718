/*
 * Carries one program outcome record as a mutable bean layered on VersionableEntity. Every field
 * is a boxed wrapper that starts as null, and each getter returns exactly what its setter last
 * stored, with no validation, defaulting or copying. Any state declared by the parent class has to
 * be set through the parent's own members. Nothing here ties fields together, so the code that
 * fills the object must keep related values consistent, such as the batch id and batch name, or
 * the three reference file fields.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.VersionableEntity;

public class WSManageProgramOutcomeModel extends VersionableEntity {

	private Long manageProgramOutComeId;

	private Long batchId;

	private String batchName;

	private String programOutComeCode;

	private Long programOutcomeTypeId;

	private String description;

	private String outComeTypeCode;

	/**
	 * The code field is typed Long while value is a String. Mapping code that copies them must
	 * keep each with its own type; they cannot be swapped.
	 */
	private Long userId;
	private Long code;
	private String value;
	private Long manageAttainmentId;
	/**
	 * Both attainment figures are Double wrappers. Arithmetic on one that was never set unboxes
	 * null and throws NullPointerException, so callers need a null check before computing with
	 * them.
	 */
	private Double indirectAttainment;
	private Double indirectAttainmentWeightage;

	/**
	 * The reference file id, path and encrypted id are stored independently. Setting one does not
	 * update the other two, so a caller that changes the file must set all three.
	 */
	private Long referenceFileId;

	private String referenceFilePath;

	private String referenceEncryptFileId;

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

	public Double getIndirectAttainment() {
		return indirectAttainment;
	}

	public void setIndirectAttainment(Double indirectAttainment) {
		this.indirectAttainment = indirectAttainment;
	}

	public Double getIndirectAttainmentWeightage() {
		return indirectAttainmentWeightage;
	}

	public void setIndirectAttainmentWeightage(Double indirectAttainmentWeightage) {
		this.indirectAttainmentWeightage = indirectAttainmentWeightage;
	}

	public String getReferenceFilePath() {
		return referenceFilePath;
	}

	public void setReferenceFilePath(String referenceFilePath) {
		this.referenceFilePath = referenceFilePath;
	}

	public Long getReferenceFileId() {
		return referenceFileId;
	}

	public void setReferenceFileId(Long referenceFileId) {
		this.referenceFileId = referenceFileId;
	}

	public String getReferenceEncryptFileId() {
		return referenceEncryptFileId;
	}

	public void setReferenceEncryptFileId(String referenceEncryptFileId) {
		this.referenceEncryptFileId = referenceEncryptFileId;
	}

	

}
