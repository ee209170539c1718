/*
 * Holds a group of mostly optional parameters: program and batch as text, ids for setup, delivery
 * mode, intake year and a seat configuration, three boolean flags, a query string and a program-id
 * string. It extends no base class. All fields except programIds are package-private, so classes
 * in the same package can read and write them directly and skip the accessors.
 */
package in.oblaro.academia.common.wsentity;

public class WSBatchSeatType {
	
	String program;
	/**
	 * The ids are boxed Long, so each is null until set; unboxing an unset one into a long throws
	 * NullPointerException.
	 */
	Long setupId;
	Long modeOfDeliveryId;
	/**
	 * Named like an enum but typed Boolean, so it holds only true, false or null.
	 */
	Boolean registrationTypeEnum;
	Long intakeYearId;
	Boolean isFormSaleOrSubmission;
	Boolean whetherSU;
	String batch;
	
	Long programBatchSeatConfigurationId;
	String query;
	/**
	 * The one private field; it is a single string, so several program ids must be packed into it
	 * in a form the reader expects.
	 */
	private String programIds;
	
	public String getProgram() {
		return program;
	}
	public void setProgram(String program) {
		this.program = program;
	}
	public Long getSetupId() {
		return setupId;
	}
	public void setSetupId(Long setupId) {
		this.setupId = setupId;
	}
	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}
	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}
	public Boolean getRegistrationTypeEnum() {
		return registrationTypeEnum;
	}
	public void setRegistrationTypeEnum(Boolean registrationTypeEnum) {
		this.registrationTypeEnum = registrationTypeEnum;
	}
	public Long getIntakeYearId() {
		return intakeYearId;
	}
	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}	
	public Boolean getIsFormSaleOrSubmission() {
		return isFormSaleOrSubmission;
	}
	public void setIsFormSaleOrSubmission(Boolean isFormSaleOrSubmission) {
		this.isFormSaleOrSubmission = isFormSaleOrSubmission;
	}
	public Boolean getWhetherSU() {
		return whetherSU;
	}
	public void setWhetherSU(Boolean whetherSU) {
		this.whetherSU = whetherSU;
	}
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		this.batch = batch;
	}
	
	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}
	public void setProgramBatchSeatConfigurationId(
			Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}
	public String getQuery() {
		return query;
	}
	public void setQuery(String query) {
		this.query = query;
	}
	public String getProgramIds() {
		return programIds;
	}
	public void setProgramIds(String programIds) {
		this.programIds = programIds;
	}
	
	
	
	

}
