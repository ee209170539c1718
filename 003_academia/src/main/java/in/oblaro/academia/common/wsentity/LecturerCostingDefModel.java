/*
 * Describes one lecturer costing definition for web-service exchange, built on
 * WSCustomDataVersionableEntity, so it also carries that class's state. Each linked record is held
 * by id and display name: academic term, faculty, alternate faculty, course variant, program,
 * batch, period and course. Codes are added for some of them, plus a parametrization id. The class
 * holds values only, with getters grouped before setters.
 */
package in.oblaro.academia.common.wsentity;

import com.fasterxml.jackson.annotation.JsonInclude;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

/**
 * Jackson's NON_NULL rule drops null properties when serialising. For example, a definition with
 * only facultyId and courseId set produces JSON with just those keys, plus any non-null inherited
 * ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LecturerCostingDefModel extends WSCustomDataVersionableEntity {


	private Long academicTermId;
	private String academicTermName;
	
	/**
	 * Ids and names are independent fields, so no name is looked up from its id here; the caller
	 * sets both.
	 */
	private Long facultyId;
	private String facultyName;
	
	/**
	 * These two use the spelling alterNate, so their JSON keys are alterNateFacultyId and
	 * alterNateFacultyName, while alternateFacultyCode below is spelled alternate. Renaming any of
	 * them changes the keys clients see.
	 */
	private Long alterNateFacultyId;
	private String alterNateFacultyName;
	
	private Long courseVariantId;
	private String courseVariantName;
	
	private Long programId;
	private String programName;
	
	private Long batchId;
	private String batchName;
	
	private Long periodId;
	private String periodName;
	
	/**
	 * Codes are kept only for program, course, faculty, alternate faculty and batch; academic
	 * term, course variant and period have an id and a name but no code.
	 */
	private String programCode;
	
	private Long courseId;
	private String courseName;
	private String courseCode;
	
	/**
	 * parametrizationId has no matching name or code field and is passed through exactly as set.
	 */
	private Long parametrizationId;

	private String facultyCode;
	private String alternateFacultyCode;
	private String batchCode;
	
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public String getAcademicTermName() {
		return academicTermName;
	}
	public Long getFacultyId() {
		return facultyId;
	}
	public String getFacultyName() {
		return facultyName;
	}
	public Long getAlterNateFacultyId() {
		return alterNateFacultyId;
	}
	public String getAlterNateFacultyName() {
		return alterNateFacultyName;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public String getCourseVariantName() {
		return courseVariantName;
	}
	public Long getProgramId() {
		return programId;
	}
	public String getProgramName() {
		return programName;
	}
	public Long getBatchId() {
		return batchId;
	}
	public String getBatchName() {
		return batchName;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public String getPeriodName() {
		return periodName;
	}
	public String getProgramCode() {
		return programCode;
	}
	public Long getCourseId() {
		return courseId;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public Long getParametrizationId() {
		return parametrizationId;
	}
	public String getFacultyCode() {
		return facultyCode;
	}
	public String getAlternateFacultyCode() {
		return alternateFacultyCode;
	}
	public String getBatchCode() {
		return batchCode;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	public void setAcademicTermName(String academicTermName) {
		this.academicTermName = academicTermName;
	}
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	public void setAlterNateFacultyId(Long alterNateFacultyId) {
		this.alterNateFacultyId = alterNateFacultyId;
	}
	public void setAlterNateFacultyName(String alterNateFacultyName) {
		this.alterNateFacultyName = alterNateFacultyName;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public void setParametrizationId(Long parametrizationId) {
		this.parametrizationId = parametrizationId;
	}
	public void setFacultyCode(String facultyCode) {
		this.facultyCode = facultyCode;
	}
	public void setAlternateFacultyCode(String alternateFacultyCode) {
		this.alternateFacultyCode = alternateFacultyCode;
	}
	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}
}
