/*
 * Carries per-admission counts for a student's promo page: completed and enrolled courses as whole
 * numbers, and completed credit as a decimal. Values are stored exactly as set, and nothing
 * derives the counts or checks that completed does not exceed enrolled.
 */
package in.oblaro.academia.common.wsentity;

/**
 * <h1> Student promo summary</h1>
 * <p> Contains the data that is used to display in the student promo page</P>
 */
public class WSStudentCoursePromoSummary {

    /**
     * These fields have package access, so other code in this package can read or write them
     * without going through the accessors.
     */
    Long admissionId;
    Long completedCourse;
    Long enrolledCourse;
    Double completedCourseCredit;

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getCompletedCourse() {
        return completedCourse;
    }

    public void setCompletedCourse(Long completedCourse) {
        this.completedCourse = completedCourse;
    }

    public Long getEnrolledCourse() {
        return enrolledCourse;
    }

    public void setEnrolledCourse(Long enrolledCourse) {
        this.enrolledCourse = enrolledCourse;
    }

    public Double getCompletedCourseCredit() {
        return completedCourseCredit;
    }

    public void setCompletedCourseCredit(Double completedCourseCredit) {
        this.completedCourseCredit = completedCourseCredit;
    }

}
