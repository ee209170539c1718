/*
 * Groups student demographic export rows under a program category and location, and orders such
 * groups by their program sequence. Each group holds its rows in exportList and may nest further
 * groups in reportList. Sorting a list of groups compares only the sequence number.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class StudentDemographicExcelReportBasicModel implements Comparable{
	
	private Long programCategoryId;
	private String programCategory;
	private String stdReportTitle;
	private String academyLocation;
	private List<StudentDemographicExcelReportModel> exportList;
	private List<StudentDemographicExcelReportBasicModel> reportList;
	/**
	 * Starts at 0, so groups never given a sequence compare equal and sort together. Setting it to
	 * null makes compareTo and euqals throw NullPointerException.
	 */
	private Integer programSequence = 0;
	/**
	 * Defaults to false, so the getter returns a non-null value until a caller passes null to the
	 * setter.
	 */
	private Boolean isOtherCount = false;
	
	public Boolean getIsOtherCount() {
		return isOtherCount;
	}
	public void setIsOtherCount(Boolean isOtherCount) {
		this.isOtherCount = isOtherCount;
	}
	public Long getProgramCategoryId() {
		return programCategoryId;
	}
	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}
	public String getProgramCategory() {
		return programCategory;
	}
	public void setProgramCategory(String programCategory) {
		this.programCategory = programCategory;
	}
	public String getStdReportTitle() {
		return stdReportTitle;
	}
	public void setStdReportTitle(String stdReportTitle) {
		this.stdReportTitle = stdReportTitle;
	}
	public String getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}
	public List<StudentDemographicExcelReportModel> getExportList() {
		return exportList;
	}
	public void setExportList(List<StudentDemographicExcelReportModel> exportList) {
		this.exportList = exportList;
	}
	public Integer getProgramSequence() {
		return programSequence;
	}
	public void setProgramSequence(Integer programSequence) {
		this.programSequence = programSequence;
	}
	public List<StudentDemographicExcelReportBasicModel> getReportList() {
		return reportList;
	}
	public void setReportList(List<StudentDemographicExcelReportBasicModel> reportList) {
		this.reportList = reportList;
	}
	
	@Override
	public int compareTo(Object o) {
		// Casts without a type check, so comparing against any other type throws
		// ClassCastException. Example: sequences 2 and 5 give a negative result, placing the group
		// with 2 first when sorted.
		StudentDemographicExcelReportBasicModel model = (StudentDemographicExcelReportBasicModel)o;
        return this.getProgramSequence().compareTo(model.getProgramSequence());
	}
	
	/**
	 * Returns true when both groups share the same programSequence, ignoring every other field.
	 * The argument is cast unchecked, so a null argument throws NullPointerException and another
	 * type throws ClassCastException.
	 */
	public boolean euqals(Object o) {
		return this.getProgramSequence().equals(((StudentDemographicExcelReportBasicModel)o).getProgramSequence());
	}
	
	
}
