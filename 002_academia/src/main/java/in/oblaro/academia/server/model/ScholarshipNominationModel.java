/*
 * Holds the filters of a scholarship nomination as seven properties, each with a hand-written
 * getter and setter that stores its argument without any check.
 */
package in.oblaro.academia.server.model;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class ScholarshipNominationModel {

	/**
	 * The only Long here; every other identifier is kept as a String. A caller that needs one of
	 * those as a number must parse it, and Long.valueOf on text like abc throws
	 * NumberFormatException.
	 */
	private Long accountingYear;

	private String academyLocationId;

	private String programId;

	private String batchId;

	private String periodId;

	private String scholarshipCategory;

	/**
	 * Free text, so no enumeration limits which values are accepted.
	 */
	private String applicableFor;

	public Long getAccountingYear() {
		return accountingYear;
	}

	public void setAccountingYear(Long accountingYear) {
		this.accountingYear = accountingYear;
	}

	public String getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(String academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getPeriodId() {
		return periodId;
	}

	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}

	public String getScholarshipCategory() {
		return scholarshipCategory;
	}

	public void setScholarshipCategory(String scholarshipCategory) {
		this.scholarshipCategory = scholarshipCategory;
	}

	public String getApplicableFor() {
		return applicableFor;
	}

	public void setApplicableFor(String applicableFor) {
		this.applicableFor = applicableFor;
	}
}
