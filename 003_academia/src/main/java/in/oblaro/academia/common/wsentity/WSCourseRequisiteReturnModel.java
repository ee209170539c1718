/*
 * Returns one course for requisite checks: its id, the display string courseCodeName, and an
 * isEnable flag that getIsEnable exposes as the bean property isEnable and that may be null.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseRequisiteReturnModel{
	
	private Long courseId;
	private String courseCodeName;
	private Boolean isEnable;
	
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public String getCourseCodeName() {
		return courseCodeName;
	}
	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}
	public Boolean getIsEnable() {
		return isEnable;
	}
	public void setIsEnable(Boolean isEnable) {
		this.isEnable = isEnable;
	}
	
}
