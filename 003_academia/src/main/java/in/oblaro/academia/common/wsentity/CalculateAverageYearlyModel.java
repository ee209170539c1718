/*
 * A bean carrying one student row for yearly and program averages. It holds identifying codes and
 * names, program, batch and period-year ids, averages with their own ids, a list of admission ids,
 * and course and level descriptors. All fields start null. Each accessor reads or writes one field
 * with no computation or validation.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class CalculateAverageYearlyModel {

	private Long id;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodYearName;
	/**
	 * Both averages are Long, so they hold whole numbers only. A fractional average must be
	 * rounded or truncated before it is set.
	 */
	private Long yearlyAverage;
	private Long programAverage;
	/**
	 * The single admissionId and the admissionIds list are independent fields; setting one leaves
	 * the other unchanged.
	 */
	private Long admissionId;
	private Long batchId;
	private Long periodYearId;
	private Long programId;
	/**
	 * The list is stored and returned by reference, not copied, so outside changes to it are
	 * visible through this bean.
	 */
	private List<Long> admissionIds;
	/**
	 * These ids are separate from the yearlyAverage and programAverage values. Setting an average
	 * does not fill its id, and setting an id does not fill its average.
	 */
	private Long yearlyAverageId;
	private Long programAverageId;
	private String parentCourseType;
	/**
	 * The marks are a Double while the averages above are Long, so the two kinds of value are held
	 * at different precisions.
	 */
	private Double effectiveMarks;
	private String courseType;
	/**
	 * levelType is a free String with no allowed-value check.
	 */
	private String levelType;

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

	public Long getYearlyAverage() {
		return yearlyAverage;
	}

	public void setYearlyAverage(Long yearlyAverage) {
		this.yearlyAverage = yearlyAverage;
	}

	public Long getProgramAverage() {
		return programAverage;
	}

	public void setProgramAverage(Long programAverage) {
		this.programAverage = programAverage;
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

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public List<Long> getAdmissionIds() {
		return admissionIds;
	}

	public void setAdmissionIds(List<Long> admissionIds) {
		this.admissionIds = admissionIds;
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

	public Long getYearlyAverageId() {
		return yearlyAverageId;
	}

	public void setYearlyAverageId(Long yearlyAverageId) {
		this.yearlyAverageId = yearlyAverageId;
	}

	public Long getProgramAverageId() {
		return programAverageId;
	}

	public void setProgramAverageId(Long programAverageId) {
		this.programAverageId = programAverageId;
	}

	public String getParentCourseType() {
		return parentCourseType;
	}

	public void setParentCourseType(String parentCourseType) {
		this.parentCourseType = parentCourseType;
	}

	public String getLevelType() {
		return levelType;
	}

	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}
	
}
