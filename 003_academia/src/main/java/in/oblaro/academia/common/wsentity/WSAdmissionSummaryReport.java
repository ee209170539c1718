/*
 * Holds one row of an admission summary report for a location and program: counts, a target,
 * percentages and a seat type string, all set and read through plain accessors with no calculation
 * here. Every numeric field is a boxed type, so null can stand for a value the producer never
 * filled in, and callers that unbox must check for it first. The fields are private, so JAXB
 * builds the XML form from the public getter and setter pairs.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAdmissionSummaryReport extends WSBaseEntity{

	private String reportName;
	private Long academyLocationId;
	private String academyLocationName;
	private Long programId;
	private String programName;
	private Integer totalAdmission;
	/**
	 * The capitalised field name does not decide the wire name; that comes from getWMofAdmission
	 * and setWMofAdmission, so renaming those accessors changes the serialized property.
	 */
	private Integer WMofAdmission;
	private Double ConPercFromAs;
	private Integer targetForAdmission;
	private Double perOfTargetForAdmission; // perOfTargetForAdmission = percentage of Target For Admission
	private Double yoyTotalAdmission; // yoyTotalAdmission = year on year total admission
	private Integer totalSucessfulApplication;
	private Integer previousTotalAdmissions;

	/**
	 * Kept as one String rather than a list; nothing in this class splits or checks it, so its
	 * format is whatever the code that fills it uses.
	 */
	private String seatTypeIds;

	public Integer getPreviousTotalAdmissions() {
		return previousTotalAdmissions;
	}

	public void setPreviousTotalAdmissions(Integer previousTotalAdmissions) {
		this.previousTotalAdmissions = previousTotalAdmissions;
	}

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
	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier; the same holds for setConPercFromAs below.
	 */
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
	public String getSeatTypeIds() {
		return seatTypeIds;
	}
	public void setSeatTypeIds(String seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}
}
