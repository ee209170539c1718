/*
 * A request body that holds the editable details of one work-experience entry, adding to whatever
 * WSDataToBeChanged carries. The details are employer, designation, department, job profile,
 * remarks, duration, joining and exit dates, a WorkType and several flags. Values are filled
 * through the setters during JSON binding and read back through the getters. The class adds no
 * checks or defaults, so any field can be null.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.WorkType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSWorkExperienceDataToBeChanged extends  WSDataToBeChanged{
	
	
	private String employer;
	
	private String designation;
	
	private Long experienceTypeId;
	
	private String department;
	
	/**
	 * These are boxed Booleans (also whetherCurrentOrg), so null, true and false are three
	 * distinct states. Unboxing a value that was never sent throws NullPointerException.
	 */
	private Boolean isFullTime;
	
	private Integer duration;
	
	private Date joiningDate;
	
	private String remarks;
	
	private WorkType workType;
	
	private Long workExperienceId;
	
	private Boolean whetherCurrentOrg;
	
	private String jobProfile;
	
	private Date exitDate;
	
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
	public Long getExperienceTypeId() {
		return experienceTypeId;
	}
	public void setExperienceTypeId(Long experienceTypeId) {
		this.experienceTypeId = experienceTypeId;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public Boolean getIsFullTime() {
		return isFullTime;
	}
	public void setIsFullTime(Boolean isFullTime) {
		this.isFullTime = isFullTime;
	}
	public Integer getDuration() {
		return duration;
	}
	public void setDuration(Integer duration) {
		this.duration = duration;
	}
	public Date getJoiningDate() {
		return joiningDate;
	}
	/**
	 * When Jackson 1.x binds JSON, this annotation sends the joiningDate value through
	 * DateDeserializer instead of the mapper's own date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public WorkType getWorkType() {
		return workType;
	}
	public void setWorkType(WorkType workType) {
		this.workType = workType;
	}
	public Long getWorkExperienceId() {
		return workExperienceId;
	}
	public void setWorkExperienceId(Long workExperienceId) {
		this.workExperienceId = workExperienceId;
	}
	public Boolean getWhetherCurrentOrg() {
		return whetherCurrentOrg;
	}
	public void setWhetherCurrentOrg(Boolean whetherCurrentOrg) {
		this.whetherCurrentOrg = whetherCurrentOrg;
	}
	public String getJobProfile() {
		return jobProfile;
	}
	public void setJobProfile(String jobProfile) {
		this.jobProfile = jobProfile;
	}
	public Date getExitDate() {
		return exitDate;
	}
	/**
	 * This setter has no JsonDeserialize annotation, so exitDate does not go through
	 * DateDeserializer, and the two dates can be parsed differently.
	 */
	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

}
