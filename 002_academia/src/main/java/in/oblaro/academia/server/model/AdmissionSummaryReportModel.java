/*
 * Holds one row of an admission summary report as private fields, each reached only through its
 * hand-written getter and setter pair. There is no calculation: counts, percentages and names are
 * stored as given and returned as stored, alongside whatever BaseEntity declares.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class AdmissionSummaryReportModel extends BaseEntity {

	private String reportName;

	private Long academyLocationId;

	private String academyLocationName;

	private Long programId;

	private String programName;

	/**
	 * Counts and percentages use Integer and Double wrappers, so null marks a value the caller
	 * never set. Unboxing such a null into int or double throws NullPointerException.
	 */
	private Integer totalAdmission;

	/**
	 * This field and ConPercFromAs start with a capital letter, unlike the others. Their accessors
	 * still follow the getX/setX form, and their setters can assign without this. because the
	 * parameter names differ in case from the fields.
	 */
	private Integer WMofAdmission;

	private Double ConPercFromAs;

	private Integer targetForAdmission;

	/**
	 * Stored as given, because nothing here computes it from totalAdmission and
	 * targetForAdmission. A caller that changes either of those must set this again.
	 */
	private Double perOfTargetForAdmission;

	private Double yoyTotalAdmission;
	
	private Integer totalSucessfulApplication;

	private Integer previousTotalAdmissions;
	
	/**
	 * Held as a single String rather than a list, so splitting it into separate ids happens
	 * outside this class.
	 */
	private String seatTypeIds;
	
	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Integer getTotalAdmission() {
		return totalAdmission;
	}

	public void setTotalAdmission(Integer totalAdmission) {
		this.totalAdmission = totalAdmission;
	}

	public Integer getWMofAdmission() {
		return WMofAdmission;
	}

	public void setWMofAdmission(Integer wMofAdmission) {
		WMofAdmission = wMofAdmission;
	}

	public Double getConPercFromAs() {
		return ConPercFromAs;
	}

	public void setConPercFromAs(Double conPercFromAs) {
		ConPercFromAs = conPercFromAs;
	}

	public Integer getTargetForAdmission() {
		return targetForAdmission;
	}

	public void setTargetForAdmission(Integer targetForAdmission) {
		this.targetForAdmission = targetForAdmission;
	}

	public Double getPerOfTargetForAdmission() {
		return perOfTargetForAdmission;
	}

	public void setPerOfTargetForAdmission(Double perOfTargetForAdmission) {
		this.perOfTargetForAdmission = perOfTargetForAdmission;
	}

	public Double getYoyTotalAdmission() {
		return yoyTotalAdmission;
	}

	public void setYoyTotalAdmission(Double yoyTotalAdmission) {
		this.yoyTotalAdmission = yoyTotalAdmission;
	}

	public Integer getTotalSucessfulApplication() {
		return totalSucessfulApplication;
	}

	public void setTotalSucessfulApplication(Integer totalSucessfulApplication) {
		this.totalSucessfulApplication = totalSucessfulApplication;
	}

	public Integer getPreviousTotalAdmissions() {
		return previousTotalAdmissions;
	}

	public void setPreviousTotalAdmissions(Integer previousTotalAdmissions) {
		this.previousTotalAdmissions = previousTotalAdmissions;
	}

	public String getSeatTypeIds() {
		return seatTypeIds;
	}

	public void setSeatTypeIds(String seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}

}
