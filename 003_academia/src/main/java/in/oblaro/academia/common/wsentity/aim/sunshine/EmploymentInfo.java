/*
 * Records one job in an applicant's employment history: employer, role, department, start and end
 * dates, mode, industry, and flags for whether the job was at SU and whether it is the latest. The
 * fields are plain values exposed through getter and setter pairs for JAXB binding and Swagger
 * documentation. There are no checks and no derived values.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class EmploymentInfo {

	@ApiModelProperty(required = false, position = 1, value = "Name of employer")
	private String employer;
	@ApiModelProperty(required = false, position = 2, value = "rank/title/position title at empoyer")
	private String designation;
	@ApiModelProperty(required = false, position = 3, value = "name of department at employer")
	private String department;
	/**
	 * Yes/no answers here and in latestEmployement are held as Strings, not booleans. Any text is
	 * accepted, so callers must agree on how true and false are spelled.
	 */
	@ApiModelProperty(required = false, position = 4, value = "is/was employement at SU?")
	private String employeeAtSU;
	/**
	 * Both dates are unparsed yyyyMMdd text. Because the format is fixed-width digits, comparing
	 * two valid values as strings orders them the same as by date. Nothing here checks that the
	 * end date falls after the start date.
	 */
	@ApiModelProperty(required = false, position = 5, example = "yyyyMMdd", value = "Start date of employment (YYYYMMDD)")
	private String employmentStartDate;
	@ApiModelProperty(required = false, position = 6, example = "yyyyMMdd", value = "End date of employment (YYYYMMDD)")
	private String employmentEndDate;
	@ApiModelProperty(required = false, position = 7, value = "mode of employement (i.e. Full Time/Part Time etc)")
	private String employmentMode;
	@ApiModelProperty(required = false, position = 8, value = "Type of industry employment is in (i.e. Educucation, Retail etc)")
	private String industry;
	/**
	 * This is the only numeric field in the class and the only one with no description in its
	 * annotation. The boxed Integer leaves it null when no value is supplied.
	 */
	@ApiModelProperty(required = false, position = 9)
	private Integer jobProfile;
	@ApiModelProperty(required = false, position = 10, value = "is/was this the latest employment?")
	private String latestEmployement;
	public String getEmployer() {
		return employer;
	}
	public void setEmployer(String employer) {
		this.employer = employer;
	}
	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getEmployeeAtSU() {
		return employeeAtSU;
	}
	public void setEmployeeAtSU(String employeeAtSU) {
		this.employeeAtSU = employeeAtSU;
	}
	public String getEmploymentStartDate() {
		return employmentStartDate;
	}
	public void setEmploymentStartDate(String employmentStartDate) {
		this.employmentStartDate = employmentStartDate;
	}
	public String getEmploymentEndDate() {
		return employmentEndDate;
	}
	public void setEmploymentEndDate(String employmentEndDate) {
		this.employmentEndDate = employmentEndDate;
	}
	public String getEmploymentMode() {
		return employmentMode;
	}
	public void setEmploymentMode(String employmentMode) {
		this.employmentMode = employmentMode;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public Integer getJobProfile() {
		return jobProfile;
	}
	public void setJobProfile(Integer jobProfile) {
		this.jobProfile = jobProfile;
	}
	public String getLatestEmployement() {
		return latestEmployement;
	}
	public void setLatestEmployement(String latestEmployement) {
		this.latestEmployement = latestEmployement;
	}
	
}
