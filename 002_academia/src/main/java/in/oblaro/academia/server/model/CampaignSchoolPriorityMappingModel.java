/*
 * Holds one school priority mapping row: which campaign school, given by id, code and name, gets
 * which priority at a given location and intake year. Every field is a boxed value that stays null
 * until it is set. No method checks that the code and name belong to the id.
 */
package in.oblaro.academia.server.model;

public class CampaignSchoolPriorityMappingModel {

	private Long id;

	/**
	 * The priority is text, so sorting on this field compares characters, and "10" comes before
	 * "2". Parse it to a number first when numeric order is wanted.
	 */
	private String schoolPriority;

	private Long campaignSchoolId;

	private String campaignSchoolCode;

	private String campaignSchoolName;

	private Long academyLocationId;

	private Long intakeYearId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSchoolPriority() {
		return schoolPriority;
	}

	public void setSchoolPriority(String schoolPriority) {
		this.schoolPriority = schoolPriority;
	}

	public Long getCampaignSchoolId() {
		return campaignSchoolId;
	}

	public void setCampaignSchoolId(Long campaignSchoolId) {
		this.campaignSchoolId = campaignSchoolId;
	}

	public String getCampaignSchoolName() {
		return campaignSchoolName;
	}

	public void setCampaignSchoolName(String campaignSchoolName) {
		this.campaignSchoolName = campaignSchoolName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public String getCampaignSchoolCode() {
		return campaignSchoolCode;
	}

	public void setCampaignSchoolCode(String campaignSchoolCode) {
		this.campaignSchoolCode = campaignSchoolCode;
	}
}
