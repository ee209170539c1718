/*
 * Describes one course variant from a student's enrollment view. It holds request and approval
 * state, pass or fail result, capacity and enrollment counts, and links to other courses through
 * dependent, mutually exclusive and compulsory lists. Unlike its neighbours it extends no base
 * entity and has no XML root annotation. Equality and hashing use only courseVariantId, so a Set
 * or map key treats two entries for the same variant as one, whatever their other fields hold.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSSTDCourseEnrollmentVarintsDetails {
    private Long courseVariantId;
    private String courseVariantCode;
    /**
     * The status flags are separate Boolean wrappers, and nothing stops several being true at once
     * or all being null.
     */
    private Boolean whetherRequested;
    private Boolean whetherApproved;
    private Boolean whetherRejected;
    private Boolean whetherCompleted;
    /**
     * int counts default to 0 when never set, whereas the Boolean fields default to null.
     */
    private int noOfEnrolledStudents;
    /**
     * Capacities are Strings, so comparing them with noOfEnrolledStudents needs parsing first, and
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String minCapacity;
    private String maxCapacity;
    private int noOfCoursesOpted;
    private Boolean whetherCourseExemptionPossible;
    private Boolean whetherCourseExempted;
    private Boolean cannotOptCourse;
    private String dependentCourseCode;
    private String dependentCourseName;
    /**
     * Package-private rather than private, so classes in this package can read or replace the list
     * directly, bypassing the accessors.
     */
    List<String> dependentCourseList;
    private Boolean mustOptCourse;
    /**
     * List setters store the caller's list itself with no copy, so later changes by the caller
     * show up here, and the getters hand out that same live list.
     */
    private List<Long> mutualExclusionList;
    private List<Long> compulsoryList;
    private String periodName;
    private Boolean whetherPassed;
    private Boolean whetherFailed;
    private String studentCourseEnrollmentCriteria;
    private Long sectionId;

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

    public Boolean getWhetherCompleted() {
        return whetherCompleted;
    }

    public void setWhetherCompleted(Boolean whetherCompleted) {
        this.whetherCompleted = whetherCompleted;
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

    public int getNoOfCoursesOpted() {
        return noOfCoursesOpted;
    }

    public void setNoOfCoursesOpted(int noOfCoursesOpted) {
        this.noOfCoursesOpted = noOfCoursesOpted;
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

    public Boolean getCannotOptCourse() {
        return cannotOptCourse;
    }

    public void setCannotOptCourse(Boolean cannotOptCourse) {
        this.cannotOptCourse = cannotOptCourse;
    }

    public Boolean getMustOptCourse() {
        return mustOptCourse;
    }

    public void setMustOptCourse(Boolean mustOptCourse) {
        this.mustOptCourse = mustOptCourse;
    }

    public List<Long> getMutualExclusionList() {
        return mutualExclusionList;
    }

    public void setMutualExclusionList(List<Long> mutualExclusionList) {
        this.mutualExclusionList = mutualExclusionList;
    }

    public List<Long> getCompulsoryList() {
        return compulsoryList;
    }

    public void setCompulsoryList(List<Long> compulsoryList) {
        this.compulsoryList = compulsoryList;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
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

    /**
     * Hashes only courseVariantId to stay consistent with equals. For example, id 5 gives 31 * 1 +
     * 5 = 36, and a null id gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((courseVariantId == null) ? 0 : courseVariantId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Using instanceof rather than getClass means a subclass instance with the same id also
        // counts as equal.
        if (!(obj instanceof WSSTDCourseEnrollmentVarintsDetails))
            return false;
        WSSTDCourseEnrollmentVarintsDetails other = (WSSTDCourseEnrollmentVarintsDetails) obj;
        // The null case is checked first because calling equals on a null courseVariantId would
        // throw NullPointerException.
        if (courseVariantId == null) {
            if (other.courseVariantId != null)
                return false;
        } else if (!courseVariantId.equals(other.courseVariantId))
            return false;
        return true;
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

    public void setDependentCourseList(List<String> dependentCourseList) {
        this.dependentCourseList = dependentCourseList;
    }

}
