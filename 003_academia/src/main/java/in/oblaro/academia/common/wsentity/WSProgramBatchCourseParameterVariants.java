/*
 * Pairs an Id with a course variant code and a section assignment type in a bare getter/setter
 * bean. Unlike its neighbours it has no superclass, and all three fields start as null.
 */
package in.oblaro.academia.common.wsentity;

public class WSProgramBatchCourseParameterVariants {
	private Long id;
	private String courseVariantCode;
	private String assignSectionType;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCourseVariantCode() {
		return courseVariantCode;
	}
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}
	public String getAssignSectionType() {
		return assignSectionType;
	}
	public void setAssignSectionType(String assignSectionType) {
		this.assignSectionType = assignSectionType;
	}
	
}
