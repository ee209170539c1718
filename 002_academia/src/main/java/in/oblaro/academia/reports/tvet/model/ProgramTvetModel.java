/*
 * Carries one programme record as plain String fields with public access and matching accessors. A
 * new instance has every field null. Dates, levels and credit are all text, so any number or date
 * formatting is done by whoever sets them, and nothing checks that the start date comes before the
 * end date.
 */
package in.oblaro.academia.reports.tvet.model;

/**
 * Holds one Program row as strings, each already padded or cut to its width, with public fields
 * and matching accessors. Property names follow the report service that fills it.
 */
public class ProgramTvetModel {

	public String programCode;
	public String programDescription;
	public String programmeTypeId;
	/**
	 * nQFLevelId has a lower-case first letter and an upper-case second, so its accessors are
	 * getnQFLevelId and setnQFLevelId and the bean property is nQFLevelId; aETLevelId follows the
	 * same pattern.
	 */
	public String nQFLevelId;
	public String subfieldId;
	public String aETLevelId;
	public String programmeStartDate;
	public String programmeEndDate;
	public String providerCode;
	/**
	 * Spelled providerETQEId, matching PersonTvetModel but not ProviderTvetModel's providerEtqeId.
	 */
	public String providerETQEId;
	public String programmeStatusId;
	/**
	 * Credit is text, so no arithmetic or range check applies here.
	 */
	public String programmeCredit;
	public String dateStamp;

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramDescription() {
		return programDescription;
	}

	public void setProgramDescription(String programDescription) {
		this.programDescription = programDescription;
	}

	public String getProgrammeTypeId() {
		return programmeTypeId;
	}

	public void setProgrammeTypeId(String programmeTypeId) {
		this.programmeTypeId = programmeTypeId;
	}

	/**
	 * Renaming this getter to getNQFLevelId would change the bean property to NQFLevelId under the
	 * JavaBeans rules.
	 */
	public String getnQFLevelId() {
		return nQFLevelId;
	}

	public void setnQFLevelId(String nQFLevelId) {
		this.nQFLevelId = nQFLevelId;
	}

	public String getSubfieldId() {
		return subfieldId;
	}

	public void setSubfieldId(String subfieldId) {
		this.subfieldId = subfieldId;
	}

	public String getaETLevelId() {
		return aETLevelId;
	}

	public void setaETLevelId(String aETLevelId) {
		this.aETLevelId = aETLevelId;
	}

	public String getProgrammeStartDate() {
		return programmeStartDate;
	}

	public void setProgrammeStartDate(String programmeStartDate) {
		this.programmeStartDate = programmeStartDate;
	}

	public String getProgrammeEndDate() {
		return programmeEndDate;
	}

	public void setProgrammeEndDate(String programmeEndDate) {
		this.programmeEndDate = programmeEndDate;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getProviderETQEId() {
		return providerETQEId;
	}

	public void setProviderETQEId(String providerETQEId) {
		this.providerETQEId = providerETQEId;
	}

	public String getProgrammeStatusId() {
		return programmeStatusId;
	}

	public void setProgrammeStatusId(String programmeStatusId) {
		this.programmeStatusId = programmeStatusId;
	}

	public String getProgrammeCredit() {
		return programmeCredit;
	}

	public void setProgrammeCredit(String programmeCredit) {
		this.programmeCredit = programmeCredit;
	}

	public String getDateStamp() {
		return dateStamp;
	}

	public void setDateStamp(String dateStamp) {
		this.dateStamp = dateStamp;
	}
}
