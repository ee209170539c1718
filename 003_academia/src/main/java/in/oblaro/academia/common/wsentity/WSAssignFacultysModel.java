/*
 * Carries a bulk faculty assignment for one course variant. The batch course parameter ids, the
 * faculty ids and the alternate faculty ids are each packed into a single String.
 */
package in.oblaro.academia.common.wsentity;

public class WSAssignFacultysModel extends WSVersionableEntity {

	private Long courseVariantId;
	/**
	 * The packed strings are stored and returned untouched. This class does no splitting, counting
	 * or validation of them.
	 */
	private String programBatchCourseParamIds;
	private String facultyIds;
	private String alternatFacultyIds;
	
	
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public String getFacultyIds() {
		return facultyIds;
	}
	public void setFacultyIds(String facultyIds) {
		this.facultyIds = facultyIds;
	}
	public String getAlternatFacultyIds() {
		return alternatFacultyIds;
	}
	public void setAlternatFacultyIds(String alternatFacultyIds) {
		this.alternatFacultyIds = alternatFacultyIds;
	}
	public String getProgramBatchCourseParamIds() {
		return programBatchCourseParamIds;
	}
	public void setProgramBatchCourseParamIds(String programBatchCourseParamIds) {
		this.programBatchCourseParamIds = programBatchCourseParamIds;
	}

}
