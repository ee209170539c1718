/*
 * Carries one flat record of a courseId with a course group name, program code, batch and program
 * period, plus a mandatory flag and a program count, as getter/setter pairs with no logic.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseGroupCourseList extends WSVersionableEntity
{
	private String programCode;
	private String batch;
	private String courseGroupName;
	private String programPeriod;
	private Boolean whetherMandatory;
	/**
	 * courseId is the only numeric key here; the program and group are identified by code and name
	 * strings.
	 */
	private Long courseId;
	private Integer noOfAssociatdPrograms;
	
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public String getProgramCode() {
		return programCode;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		this.batch = batch;
	}
	public String getCourseGroupName() {
		return courseGroupName;
	}
	public void setCourseGroupName(String courseGroupName) {
		this.courseGroupName = courseGroupName;
	}
	public String getProgramPeriod() {
		return programPeriod;
	}
	public void setProgramPeriod(String programPeriod) {
		this.programPeriod = programPeriod;
	}
	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}
	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}
	
	public Integer getNoOfAssociatdPrograms() {
		return noOfAssociatdPrograms;
	}
	public void setNoOfAssociatdPrograms(Integer noOfAssociatdPrograms) {
		this.noOfAssociatdPrograms = noOfAssociatdPrograms;
	}
	

}
