/*
 * Carries one flat record of program code, batch, audit group name, program period and courseId as
 * plain getter/setter pairs.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Unlike WSCourseGroupCourseList it extends WSBaseEntity rather than WSVersionableEntity, and it
 * has no mandatory flag or program count.
 */
@XmlRootElement
public class WSCourseGroupList extends WSBaseEntity
{
	private String programCode;
	private String batch;
	private String auditGroupName;
	private String programPeriod;
	private Long courseId;
	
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
	public String getAuditGroupName() {
		return auditGroupName;
	}
	public void setAuditGroupName(String auditGroupName) {
		this.auditGroupName = auditGroupName;
	}
	public String getProgramPeriod() {
		return programPeriod;
	}
	public void setProgramPeriod(String programPeriod) {
		this.programPeriod = programPeriod;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

}
