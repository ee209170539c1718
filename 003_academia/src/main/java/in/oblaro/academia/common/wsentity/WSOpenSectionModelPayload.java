/*
 * Holds one request's filter values as plain getter/setter pairs, with no validation or parsing.
 * The fasterxml Jackson NON_NULL rule leaves every null field out when the object is written to
 * JSON, so unset filters are absent from the output rather than sent as null.
 */
package in.oblaro.academia.common.wsentity;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class WSOpenSectionModelPayload extends WSVersionableEntity{

	/**
	 * Fixed at 1L for Java serialization. It matters only if the inherited type is Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String qry;
	/**
	 * Kept as one String rather than a list. The same holds for courseIds. This class neither
	 * splits nor checks it.
	 */
	private String academyLocationIds;
	private String assignSectionType;
	private Long departmentId;
	private Long subDeptId;
	private String courseMarksGrade;
	private Long courseCategory;
	private String courseIds;
	private Long academicTermId;
	
	public String getQry() {
		return qry;
	}
	public String getAcademyLocationIds() {
		return academyLocationIds;
	}
	public String getAssignSectionType() {
		return assignSectionType;
	}
	public Long getDepartmentId() {
		return departmentId;
	}
	public Long getSubDeptId() {
		return subDeptId;
	}
	public String getCourseMarksGrade() {
		return courseMarksGrade;
	}
	public Long getCourseCategory() {
		return courseCategory;
	}
	public String getCourseIds() {
		return courseIds;
	}
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public void setQry(String qry) {
		this.qry = qry;
	}
	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}
	public void setAssignSectionType(String assignSectionType) {
		this.assignSectionType = assignSectionType;
	}
	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}
	public void setSubDeptId(Long subDeptId) {
		this.subDeptId = subDeptId;
	}
	public void setCourseMarksGrade(String courseMarksGrade) {
		this.courseMarksGrade = courseMarksGrade;
	}
	public void setCourseCategory(Long courseCategory) {
		this.courseCategory = courseCategory;
	}
	public void setCourseIds(String courseIds) {
		this.courseIds = courseIds;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
}
