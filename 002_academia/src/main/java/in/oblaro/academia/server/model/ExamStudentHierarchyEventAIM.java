/*
 * Holds one assessment event result for a mapped student, with the task name, result id and min
 * and max marks as nullable wrappers; ExamStudentHierarchyAIM keeps these as entries in its event
 * list.
 */
package in.oblaro.academia.server.model;

public class ExamStudentHierarchyEventAIM {
	
	private String assessmentTaskName;
	
	private Long examStudentResultId;
	
	private String mappedStudentId;
	
	private Double minMarks;
	
	/**
	 * Capitalized as in ExamStudentHierarchyAIM; the accessors still reach it, and the setter
	 * needs no this because the parameter differs only in case.
	 */
	private Double MaxMarks;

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

	public String getAssessmentTaskName() {
		return assessmentTaskName;
	}

	public void setAssessmentTaskName(String assessmentTaskName) {
		this.assessmentTaskName = assessmentTaskName;
	}

	public Long getExamStudentResultId() {
		return examStudentResultId;
	}

	public void setExamStudentResultId(Long examStudentResultId) {
		this.examStudentResultId = examStudentResultId;
	}

	public String getMappedStudentId() {
		return mappedStudentId;
	}

	public void setMappedStudentId(String mappedStudentId) {
		this.mappedStudentId = mappedStudentId;
	}


}
