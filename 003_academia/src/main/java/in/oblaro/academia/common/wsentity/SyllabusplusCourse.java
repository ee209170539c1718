/*
 * Mutable bean holding a course code, its parent course code and a count of enrolled students.
 */
package in.oblaro.academia.common.wsentity;

public class SyllabusplusCourse {

    private String courseCode;
    private String parentCourseCode;
    /**
     * A Long wrapper, so an unset count reads as null rather than zero, and unboxing it to a long
     * throws NullPointerException.
     */
    private Long totalEnrolledStudents;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getParentCourseCode() {
        return parentCourseCode;
    }

    public void setParentCourseCode(String parentCourseCode) {
        this.parentCourseCode = parentCourseCode;
    }

    public Long getTotalEnrolledStudents() {
        return totalEnrolledStudents;
    }

    public void setTotalEnrolledStudents(Long totalEnrolledStudents) {
        this.totalEnrolledStudents = totalEnrolledStudents;
    }

}
