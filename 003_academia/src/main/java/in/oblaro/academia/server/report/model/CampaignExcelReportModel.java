/*
 * Plain row bean for a campaign Excel report. It holds identifying text for one campaign (code,
 * name, contact person, intake year, academy location) plus three counts. It has no logic: values
 * are set one by one and read back through the getters.
 */
package in.oblaro.academia.server.report.model;

public class CampaignExcelReportModel {

	private String campaignCode;
	private String campaignName;
	private String contactPerson;
	private String intakeYear;
	private String academyLocationName;
	/**
	 * The counts are boxed Longs that stay null until set. Code that adds them up or writes them
	 * as numbers must handle null before unboxing, or it throws NullPointerException.
	 */
	private Long leadGenerated;
	private Long applicationGenerated;
	private Long enrollments;

	public String getCampaignCode() {
		return campaignCode;
	}

	public void setCampaignCode(String campaignCode) {
		this.campaignCode = campaignCode;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Long getLeadGenerated() {
		return leadGenerated;
	}

	public void setLeadGenerated(Long leadGenerated) {
		this.leadGenerated = leadGenerated;
	}

	public Long getApplicationGenerated() {
		return applicationGenerated;
	}

	public void setApplicationGenerated(Long applicationGenerated) {
		this.applicationGenerated = applicationGenerated;
	}

	public Long getEnrollments() {
		return enrollments;
	}

	public void setEnrollments(Long enrollments) {
		this.enrollments = enrollments;
	}

}
