/*
 * Describes one student's entry under an assessment scheme for a course variant. It holds the
 * scheme, academy location, program, intake, period, task and module identifiers, the mapped
 * student id, the min and max marks, and a list of per-event ExamStudentHierarchyEventAIM rows. It
 * is a plain holder with no base class and no logic, so every value comes from the caller. Each
 * field reads as null until set, except the event list, which starts empty.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class ExamStudentHierarchyAIM {
	
	
	private String assessmentSchemeName;
	
	private Long assessmentSchemeId;
	
	private String academyLocation;
	
	private String programCode;
	
	private String intakeCode;
	
	private String periodCode;
	
	private String assessmentTaskName;
	
	/**
	 * Typed Long, unlike the other code fields here, which are String.
	 */
	private Long assessmentTaskCode;
	
	private String moduleCode;
	
	private String courseVariantCode;
	
	private Long courseVariantId;
	
	/**
	 * Held as a String, not a numeric id; ExamStudentHierarchyEventAIM keeps a field of the same
	 * name and type.
	 */
	private String mappedStudentId;
	
	/**
	 * minMarks and MaxMarks are Double and are never compared here, so nothing stops min exceeding
	 * max or either being null.
	 */
	private Double minMarks;
	
	/**
	 * The field name is capitalized, but getMaxMarks and setMaxMarks still map to it; the setter
	 * assigns it without this because the parameter differs only in case.
	 */
	private Double MaxMarks;
	
	/**
	 * Package-level access and an empty initial list; the getter hands out this same list, so
	 * appending to it adds events to this object.
	 */
	List<ExamStudentHierarchyEventAIM> examStudentEventDetails = new ArrayList<>();
	
	

	public List<ExamStudentHierarchyEventAIM> getExamStudentEventDetails() {
		return examStudentEventDetails;
	}



	public void setExamStudentEventDetails(List<ExamStudentHierarchyEventAIM> examStudentEventDetails) {
		this.examStudentEventDetails = examStudentEventDetails;
	}



	public Double getMinMarks() {
		return minMarks;
	}



	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}



	public Double getMaxMarks() {
		return MaxMarks;
	}



	public void setMaxMarks(Double maxMarks) {
		MaxMarks = maxMarks;
	}



	public String getAssessmentSchemeName() {
		return assessmentSchemeName;
	}



	public void setAssessmentSchemeName(String assessmentSchemeName) {
		this.assessmentSchemeName = assessmentSchemeName;
	}



	public Long getAssessmentSchemeId() {
		return assessmentSchemeId;
	}



	public void setAssessmentSchemeId(Long assessmentSchemeId) {
		this.assessmentSchemeId = assessmentSchemeId;
	}



	public String getAcademyLocation() {
		return academyLocation;
	}



	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}



	public String getProgramCode() {
		return programCode;
	}



	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}



	public String getIntakeCode() {
		return intakeCode;
	}



	public void setIntakeCode(String intakeCode) {
		this.intakeCode = intakeCode;
	}



	public String getPeriodCode() {
		return periodCode;
	}



	public void setPeriodCode(String periodCode) {
		this.periodCode = periodCode;
	}



	public String getAssessmentTaskName() {
		return assessmentTaskName;
	}



	public void setAssessmentTaskName(String assessmentTaskName) {
		this.assessmentTaskName = assessmentTaskName;
	}



	public Long getAssessmentTaskCode() {
		return assessmentTaskCode;
	}



	public void setAssessmentTaskCode(Long assessmentTaskCode) {
		this.assessmentTaskCode = assessmentTaskCode;
	}



	public String getModuleCode() {
		return moduleCode;
	}



	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}



	public String getCourseVariantCode() {
		return courseVariantCode;
	}



	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}



	public Long getCourseVariantId() {
		return courseVariantId;
	}



	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}



	public String getMappedStudentId() {
		return mappedStudentId;
	}



	public void setMappedStudentId(String mappedStudentId) {
		this.mappedStudentId = mappedStudentId;
	}

	
	
	
}
