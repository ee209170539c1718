/*
 * Pairs display names for a location and an intake year with the list of priority mapping rows
 * shown under them, as a report heading plus its rows. The list is kept by reference and is null
 * until setModelList is called.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class CampaignSchoolPriorityMappingReportModel {

	private String academyLocationName;

	private String intakeYearName;

	private List<CampaignSchoolPriorityMappingModel> modelList;

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getIntakeYearName() {
		return intakeYearName;
	}

	public void setIntakeYearName(String intakeYearName) {
		this.intakeYearName = intakeYearName;
	}

	public List<CampaignSchoolPriorityMappingModel> getModelList() {
		return modelList;
	}

	public void setModelList(List<CampaignSchoolPriorityMappingModel> modelList) {
		this.modelList = modelList;
	}
}
