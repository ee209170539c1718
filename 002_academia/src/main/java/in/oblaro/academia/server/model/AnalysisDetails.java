package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

/**
 * Holds counts and percentages for one program, period and batch. Every field is boxed, so an
 * unset value reads as null rather than zero. Callers must check for null before doing arithmetic,
 * or unboxing will throw.
 */
public class AnalysisDetails extends BaseEntity {
	
	private Long noOfCourses;
	private Long noOfStudentAppeared;
	private Long noOfStudnetAbsesnt;
	private Long noOfStudentPassed;
	private Long noOfstudentFailed;
	/**
	 * The percentages are stored as given. This class never derives them from the counts, so
	 * whoever changes a count must set the matching percentage as well. Otherwise the two will
	 * disagree.
	 */
	private Double percentageOfStudentsPassed;
	private Double percentageOfStudentsFailed;
	private String programName;
	private String periodName;
	private String batchName;
	/**
	 * periodId is held as a String while the counts are Long. Comparing it with a numeric id needs
	 * an explicit conversion first.
	 */
	private String periodId;
	
	

	
	
	/**
	 * @return the noOfCourses
	 */
	public Long getNoOfCourses() {
		return noOfCourses;
	}
	/**
	 * @param noOfCourses the noOfCourses to set
	 */
	public void setNoOfCourses(Long noOfCourses) {
		this.noOfCourses = noOfCourses;
	}
	/**
	 * @return the noOfStudentAppeared
	 */
	public Long getNoOfStudentAppeared() {
		return noOfStudentAppeared;
	}
	/**
	 * @param noOfStudentAppeared the noOfStudentAppeared to set
	 */
	public void setNoOfStudentAppeared(Long noOfStudentAppeared) {
		this.noOfStudentAppeared = noOfStudentAppeared;
	}
	/**
	 * @return the noOfStudnetAbsesnt
	 */
	public Long getNoOfStudnetAbsesnt() {
		return noOfStudnetAbsesnt;
	}
	/**
	 * @param noOfStudnetAbsesnt the noOfStudnetAbsesnt to set
	 */
	public void setNoOfStudnetAbsesnt(Long noOfStudnetAbsesnt) {
		this.noOfStudnetAbsesnt = noOfStudnetAbsesnt;
	}
	/**
	 * @return the noOfStudentPassed
	 */
	public Long getNoOfStudentPassed() {
		return noOfStudentPassed;
	}
	/**
	 * @param noOfStudentPassed the noOfStudentPassed to set
	 */
	public void setNoOfStudentPassed(Long noOfStudentPassed) {
		this.noOfStudentPassed = noOfStudentPassed;
	}
	/**
	 * @return the noOfstudentFailed
	 */
	public Long getNoOfstudentFailed() {
		return noOfstudentFailed;
	}
	/**
	 * @param noOfstudentFailed the noOfstudentFailed to set
	 */
	public void setNoOfstudentFailed(Long noOfstudentFailed) {
		this.noOfstudentFailed = noOfstudentFailed;
	}
	/**
	 * @return the percentageOfStudentsPassed
	 */
	public Double getPercentageOfStudentsPassed() {
		return percentageOfStudentsPassed;
	}
	/**
	 * @param percentageOfStudentsPassed the percentageOfStudentsPassed to set
	 */
	public void setPercentageOfStudentsPassed(Double percentageOfStudentsPassed) {
		this.percentageOfStudentsPassed = percentageOfStudentsPassed;
	}
	/**
	 * @return the percentageOfStudentsFailed
	 */
	public Double getPercentageOfStudentsFailed() {
		return percentageOfStudentsFailed;
	}
	/**
	 * @param percentageOfStudentsFailed the percentageOfStudentsFailed to set
	 */
	public void setPercentageOfStudentsFailed(Double percentageOfStudentsFailed) {
		this.percentageOfStudentsFailed = percentageOfStudentsFailed;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getPeriodId() {
		return periodId;
	}
	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}
	
	
}
