/*
 * Holds one faculty assignment for a program batch course parameter. It names a primary and an
 * alternate faculty, each by code, id and name, plus the academy location, the course variant and
 * the teaching hours. The accessors only store and return values. No field is derived from or
 * checked against another, so the code, id and name of the same faculty can disagree if they are
 * set separately.
 */
package in.oblaro.academia.common.wsentity;

public class WSAssignFaculty extends WSVersionableEntity {
	private String facultyCode;
	/**
	 * Bean-based serializers take the property names from these accessor spellings, such as
	 * Alternat, Alternatfaculty and Teachinghour, so renaming an accessor changes the external
	 * property name.
	 */
	private String alternatFacultyCode;
	private String facultyType;
	private Long programBatchCourseParamId;
	private Long facultyId;
	private Long alternateFacultyId;
	/**
	 * This is a String, not a Boolean or an id, so any value sent is stored as is, without
	 * validation.
	 */
	private String alternateFacultyAssignment;
	private String facultyName;
	private String alternatfacultyName;
	private Long academyLocationId;
	private Long courseVariantId;
	/**
	 * As a Long it holds whole hours only and cannot hold a fraction. It is null rather than 0
	 * when unset.
	 */
	private Long teachinghour;

	public String getFacultyCode() {
		return facultyCode;
	}

	public void setFacultyCode(String facultyCode) {
		this.facultyCode = facultyCode;
	}

	public String getAlternatFacultyCode() {
		return alternatFacultyCode;
	}

	public void setAlternatFacultyCode(String alternatFacultyCode) {
		this.alternatFacultyCode = alternatFacultyCode;
	}

	public String getFacultyType() {
		return facultyType;
	}

	public void setFacultyType(String facultyType) {
		this.facultyType = facultyType;
	}

	public Long getProgramBatchCourseParamId() {
		return programBatchCourseParamId;
	}

	public void setProgramBatchCourseParamId(Long programBatchCourseParamId) {
		this.programBatchCourseParamId = programBatchCourseParamId;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public Long getAlternateFacultyId() {
		return alternateFacultyId;
	}

	public void setAlternateFacultyId(Long alternateFacultyId) {
		this.alternateFacultyId = alternateFacultyId;
	}

	public String getAlternateFacultyAssignment() {
		return alternateFacultyAssignment;
	}

	public void setAlternateFacultyAssignment(String alternateFacultyAssignment) {
		this.alternateFacultyAssignment = alternateFacultyAssignment;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public String getAlternatfacultyName() {
		return alternatfacultyName;
	}

	public void setAlternatfacultyName(String alternatfacultyName) {
		this.alternatfacultyName = alternatfacultyName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getTeachinghour() {
		return teachinghour;
	}

	public void setTeachinghour(Long teachinghour) {
		this.teachinghour = teachinghour;
	}

}
