/*
 * Joins a campaign to academy locations and a school for an intake year. It carries ids, display
 * and school names, a code, a priority and a count of locations. The accessors are hand-written:
 * each getter returns the field as stored and each setter replaces it without checks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCampaignNewAcademyLocation extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long count kept as given; nothing here ties it to the size of academyLocIds.
	 */
	private Long noOfAcademyLocation;

	private String schoolPriority;

	private Long campaignId;

	private String academyDisplayName;

	private String schoolName;

	/**
	 * academyLocId holds one location and academyLocIds a list of them; they are set independently
	 * and the class does not keep them consistent.
	 */
	private Long academyLocId;

	private Long schoolId;

	private Long intakeYearId;

	private List<Long> academyLocIds;

	private String code;

	private String campaignName;

	private String academyLocationName;

	public Long getNoOfAcademyLocation() {
		return noOfAcademyLocation;
	}

	public void setNoOfAcademyLocation(Long noOfAcademyLocation) {
		this.noOfAcademyLocation = noOfAcademyLocation;
	}

	public String getSchoolPriority() {
		return schoolPriority;
	}

	public void setSchoolPriority(String schoolPriority) {
		this.schoolPriority = schoolPriority;
	}

	public Long getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(Long campaignId) {
		this.campaignId = campaignId;
	}

	public String getAcademyDisplayName() {
		return academyDisplayName;
	}

	public void setAcademyDisplayName(String academyDisplayName) {
		this.academyDisplayName = academyDisplayName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public Long getAcademyLocId() {
		return academyLocId;
	}

	public void setAcademyLocId(Long academyLocId) {
		this.academyLocId = academyLocId;
	}

	public Long getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show through this object;
	 * the list starts null rather than empty.
	 */
	public List<Long> getAcademyLocIds() {
		return academyLocIds;
	}

	public void setAcademyLocIds(List<Long> academyLocIds) {
		this.academyLocIds = academyLocIds;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
}
