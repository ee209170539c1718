/*
 * Carries eight Long identifiers (academy location, program category, qualification, mode of
 * delivery, intake year, batch, program group and seat configuration) along with a String
 * dataAvailable value. It is a plain mutable bean with no constructor logic and no checks. Every
 * field therefore starts null, and each getter returns exactly what its setter last stored.
 */
package in.oblaro.academia.common.wsentity;

public class WSEnquiryProgramBatchDetails {
	private Long academyLocationId;

	private Long programCategoryId;

	private Long qualificationId;

	private Long modeOfDeliveryId;

	private Long intakeYearId;

	private Long batchId;

	private Long programGroupCesmId;

	private Long progBatchSeatConfigId;

	/**
	 * Kept as a String rather than a Boolean, so nothing here limits its values, and writers and
	 * readers must agree on the exact text.
	 */
	private String dataAvailable;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getQualificationId() {
		return qualificationId;
	}

	public void setQualificationId(Long qualificationId) {
		this.qualificationId = qualificationId;
	}

	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getProgramGroupCesmId() {
		return programGroupCesmId;
	}

	public void setProgramGroupCesmId(Long programGroupCesmId) {
		this.programGroupCesmId = programGroupCesmId;
	}

	public Long getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}

	public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}

	public String getDataAvailable() {
		return dataAvailable;
	}

	public void setDataAvailable(String dataAvailable) {
		this.dataAvailable = dataAvailable;
	}
}
