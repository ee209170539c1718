/*
 * Groups an age-group report: header text for term, generation date and location, plus lists of
 * count rows, info rows and further reports of this same type. The date is held as an already
 * formatted String and is not parsed here.
 */
package in.oblaro.academia.common.model;

import java.util.List;

public class AgeGroupReportModel {
	
	private String academicTerm;
	private String generationDate;
	private String academyLocation;
	/**
	 * All three lists are null until set, and the getters return the stored list itself, so adding
	 * to a returned list changes this model.
	 */
	private List<AgeGroupReportCountModel> ageGroupReportCountModelList;
	private List<AgeGroupReportInfoModel> ageGroupReportInfoModelList;
	/**
	 * Because the element type is this class, a report can hold nested reports to any depth;
	 * nothing here stops a report from listing itself.
	 */
	private List<AgeGroupReportModel> ageGroupReportModelList;
	
	public String getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}
	public String getGenerationDate() {
		return generationDate;
	}
	public void setGenerationDate(String generationDate) {
		this.generationDate = generationDate;
	}
	public String getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}
	public List<AgeGroupReportCountModel> getAgeGroupReportCountModelList() {
		return ageGroupReportCountModelList;
	}
	public void setAgeGroupReportCountModelList(List<AgeGroupReportCountModel> ageGroupReportCountModelList) {
		this.ageGroupReportCountModelList = ageGroupReportCountModelList;
	}
	public List<AgeGroupReportInfoModel> getAgeGroupReportInfoModelList() {
		return ageGroupReportInfoModelList;
	}
	public void setAgeGroupReportInfoModelList(List<AgeGroupReportInfoModel> ageGroupReportInfoModelList) {
		this.ageGroupReportInfoModelList = ageGroupReportInfoModelList;
	}
	public List<AgeGroupReportModel> getAgeGroupReportModelList() {
		return ageGroupReportModelList;
	}
	public void setAgeGroupReportModelList(List<AgeGroupReportModel> ageGroupReportModelList) {
		this.ageGroupReportModelList = ageGroupReportModelList;
	}
	

}
