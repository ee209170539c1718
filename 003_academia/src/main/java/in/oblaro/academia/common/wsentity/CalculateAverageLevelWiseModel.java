/*
 * A bean carrying one student row for level-wise average work. It holds identifying codes and
 * names, the program, batch and period-year ids, course and level descriptors, the effective
 * marks, a computed average and a flag showing whether that average was set. Every accessor reads
 * or writes one field with no derivation; the bean computes nothing itself.
 */
package in.oblaro.academia.common.wsentity;

public class CalculateAverageLevelWiseModel {

	private Long id;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodYearName;
	private Long admissionId;
	private Long batchId;
	private Long periodYearId;
	private Long programId;
	private String parentCourseType;
	/**
	 * The marks are a Double but average is a Float, so a value copied into average keeps only
	 * about seven significant digits. For example, 83.456789012 becomes roughly 83.45679.
	 */
	private Double effectiveMarks;
	private String courseType;
	private String assessmentSchemeLevel;
	/**
	 * average stays null until set. No code here computes it from effectiveMarks.
	 */
	private Float average;
	private String assessmentLevelName;
	private Long assessmentLevelId;
	/**
	 * Starts false, so getIsAvgCalculated returns false on a fresh instance. A caller can still
	 * store null through the setter.
	 */
	private Boolean isAvgCalculated = false;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getPeriodYearName() {
		return periodYearName;
	}
	public void setPeriodYearName(String periodYearName) {
		this.periodYearName = periodYearName;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getPeriodYearId() {
		return periodYearId;
	}
	public void setPeriodYearId(Long periodYearId) {
		this.periodYearId = periodYearId;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public String getParentCourseType() {
		return parentCourseType;
	}
	public void setParentCourseType(String parentCourseType) {
		this.parentCourseType = parentCourseType;
	}
	public Double getEffectiveMarks() {
		return effectiveMarks;
	}
	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	public String getAssessmentSchemeLevel() {
		return assessmentSchemeLevel;
	}
	public void setAssessmentSchemeLevel(String assessmentSchemeLevel) {
		this.assessmentSchemeLevel = assessmentSchemeLevel;
	}
	public Float getAverage() {
		return average;
	}
	public void setAverage(Float average) {
		this.average = average;
	}
	public String getAssessmentLevelName() {
		return assessmentLevelName;
	}
	public void setAssessmentLevelName(String assessmentLevelName) {
		this.assessmentLevelName = assessmentLevelName;
	}
	public Long getAssessmentLevelId() {
		return assessmentLevelId;
	}
	public void setAssessmentLevelId(Long assessmentLevelId) {
		this.assessmentLevelId = assessmentLevelId;
	}
	/**
	 * Returns the stored flag. It does not check whether average is actually non-null.
	 */
	public Boolean getIsAvgCalculated() {
		return isAvgCalculated;
	}
	public void setIsAvgCalculated(Boolean isAvgCalculated) {
		this.isAvgCalculated = isAvgCalculated;
	}	
	
}
