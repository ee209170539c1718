/*
 * Bundles a location id and an intake year id with a list of priority mapping rows, so that a
 * single object carries a whole set of mappings for one location and year. The list is stored and
 * returned by reference, so changes made through either the setter's argument or the getter's
 * result affect the same list.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class CampaignSchoolPriorityMappingCopyModel {

	private Long academyLocationId;

	private Long intakeYearId;

	private List<CampaignSchoolPriorityMappingModel> campaignSchoolPriorityMappingModelList;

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

	public List<CampaignSchoolPriorityMappingModel> getCampaignSchoolPriorityMappingModelList() {
		return campaignSchoolPriorityMappingModelList;
	}

	public void setCampaignSchoolPriorityMappingModelList(List<CampaignSchoolPriorityMappingModel> campaignSchoolPriorityMappingModelList) {
		this.campaignSchoolPriorityMappingModelList = campaignSchoolPriorityMappingModelList;
	}
}
