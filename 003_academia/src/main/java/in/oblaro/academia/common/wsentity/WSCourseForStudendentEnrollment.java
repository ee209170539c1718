/*
 * Holds one course's enrollment details for a student as plain mutable properties, and each field
 * has a getter and setter that store and return the value unchanged. No method computes, validates
 * or cross-checks anything. Agreement between related values therefore rests entirely with whoever
 * fills the object: for example, between the whetherRequested, whetherApproved and whetherRejected
 * flags, or between courseMinMark and courseMaxMark.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null
 * and both int counters at 0 until a setter runs.
 */
public class WSCourseForStudendentEnrollment {

	private String courseCode;

	private String courseName;
	
	private Long courseVariantId;

	private String courseVariantCode;

	/**
	 * A Float wrapper, so it reads as null until set; unboxing it into a float in that state
	 * throws a NullPointerException.
	 */
	private Float courseCredits;

	/**
	 * Marks are kept as text, not numbers, so any numeric comparison against courseMinMark must
	 * parse the strings outside this class.
	 */
	private String courseMaxMark;

	private String sectionType;

	/**
	 * Like the other Boolean flags here, this has three states: null, true and false. A caller
	 * writing if (getWhetherRequested()) throws a NullPointerException when it was never set.
	 */
	private Boolean whetherRequested;
	
	private Boolean whetherApproved;
	
	private Boolean whetherRejected;
	
	private Boolean whetherCompleted;

	private String courseMinMark;

	private String period;

	/**
	 * A primitive int that starts at 0, so a count that was never set cannot be told apart from a
	 * real count of zero.
	 */
	private int noOfEnrolledStudents;

	/**
	 * Capacities are held as strings while noOfEnrolledStudents is an int, so checking enrollment
	 * against capacity means parsing these first.
	 */
	private String minCapacity;

	private String maxCapacity;

	/**
	 * A primitive int defaulting to 0, with the same unset-versus-zero ambiguity as
	 * noOfEnrolledStudents.
	 */
	private int noOfCoursesOpted;

	private Long courseId;

	private Boolean whetherCourseExemptionPossible;

	private Boolean whetherCourseExempted;

	private Boolean cannotOptCourse;

	private String dependentCourseCode;

	private String dependentCourseName;

	/**
	 * Has no access modifier, so code in the same package can read or replace this list directly
	 * without going through its getter and setter.
	 */
	List<String> dependentCourseList;

	private Boolean mustOptCourse;

	/**
	 * Holds a List of Long values. The setter keeps the caller's list itself rather than a copy,
	 * so later changes to that list show up through the getter.
	 */
	private List<Long> mutualExclusionList;

	/**
	 * Held by reference in the same way as mutualExclusionList; nothing here checks that its
	 * values differ from those in that list.
	 */
	private List<Long> compulsoryList;

	private String periodName;

	private Boolean whetherPassed;

	private Boolean whetherFailed;
	
	private String studentCourseEnrollmentCriteria;
	
	private Long sectionId;
	
	private Long examCenterId;
	
	private String examCenterName;

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Float getCourseCredits() {
		return courseCredits;
	}

	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	public String getCourseMaxMark() {
		return courseMaxMark;
	}

	public void setCourseMaxMark(String courseMaxMark) {
		this.courseMaxMark = courseMaxMark;
	}

	public String getCourseMinMark() {
		return courseMinMark;
	}

	public void setCourseMinMark(String courseMinMark) {
		this.courseMinMark = courseMinMark;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public int getNoOfEnrolledStudents() {
		return noOfEnrolledStudents;
	}

	public void setNoOfEnrolledStudents(int noOfEnrolledStudents) {
		this.noOfEnrolledStudents = noOfEnrolledStudents;
	}

	public String getMinCapacity() {
		return minCapacity;
	}

	public void setMinCapacity(String minCapacity) {
		this.minCapacity = minCapacity;
	}

	public String getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(String maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public Boolean getWhetherRequested() {
		return whetherRequested;
	}

	public void setWhetherRequested(Boolean whetherRequested) {
		this.whetherRequested = whetherRequested;
	}

	public Boolean getWhetherApproved() {
		return whetherApproved;
	}

	public void setWhetherApproved(Boolean whetherApproved) {
		this.whetherApproved = whetherApproved;
	}

	public Boolean getWhetherRejected() {
		return whetherRejected;
	}

	public void setWhetherRejected(Boolean whetherRejected) {
		this.whetherRejected = whetherRejected;
	}

	public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public int getNoOfCoursesOpted() {
		return noOfCoursesOpted;
	}

	public void setNoOfCoursesOpted(int noOfCoursesOpted) {
		this.noOfCoursesOpted = noOfCoursesOpted;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Boolean getCannotOptCourse() {
		return cannotOptCourse;
	}

	public Boolean getMustOptCourse() {
		return mustOptCourse;
	}

	public List<Long> getMutualExclusionList() {
		return mutualExclusionList;
	}

	public List<Long> getCompulsoryList() {
		return compulsoryList;
	}

	public void setCannotOptCourse(Boolean cannotOptCourse) {
		this.cannotOptCourse = cannotOptCourse;
	}

	public void setMustOptCourse(Boolean mustOptCourse) {
		this.mustOptCourse = mustOptCourse;
	}

	public void setMutualExclusionList(List<Long> mutualExclusionList) {
		this.mutualExclusionList = mutualExclusionList;
	}

	public void setCompulsoryList(List<Long> compulsoryList) {
		this.compulsoryList = compulsoryList;
	}

	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}

	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public Boolean getWhetherCourseExemptionPossible() {
		return whetherCourseExemptionPossible;
	}

	public void setWhetherCourseExemptionPossible(Boolean whetherCourseExemptionPossible) {
		this.whetherCourseExemptionPossible = whetherCourseExemptionPossible;
	}

	public Boolean getWhetherCourseExempted() {
		return whetherCourseExempted;
	}

	public void setWhetherCourseExempted(Boolean whetherCourseExempted) {
		this.whetherCourseExempted = whetherCourseExempted;
	}

	public Boolean getWhetherPassed() {
		return whetherPassed;
	}

	public void setWhetherPassed(Boolean whetherPassed) {
		this.whetherPassed = whetherPassed;
	}

	public Boolean getWhetherFailed() {
		return whetherFailed;
	}

	public void setWhetherFailed(Boolean whetherFailed) {
		this.whetherFailed = whetherFailed;
	}

	public String getStudentCourseEnrollmentCriteria() {
		return studentCourseEnrollmentCriteria;
	}

	public void setStudentCourseEnrollmentCriteria(String studentCourseEnrollmentCriteria) {
		this.studentCourseEnrollmentCriteria = studentCourseEnrollmentCriteria;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getDependentCourseCode() {
		return dependentCourseCode;
	}

	public void setDependentCourseCode(String dependentCourseCode) {
		this.dependentCourseCode = dependentCourseCode;
	}

	public String getDependentCourseName() {
		return dependentCourseName;
	}

	public void setDependentCourseName(String dependentCourseName) {
		this.dependentCourseName = dependentCourseName;
	}

	public List<String> getDependentCourseList() {
		return dependentCourseList;
	}

	/**
	 * Stores the given reference as is, including null; the getter then returns that same object.
	 */
	public void setDependentCourseList(List<String> dependentCourseList) {
		this.dependentCourseList = dependentCourseList;
	}

	public Long getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	public String getExamCenterName() {
		return examCenterName;
	}

	public void setExamCenterName(String examCenterName) {
		this.examCenterName = examCenterName;
	}
	
	
}
