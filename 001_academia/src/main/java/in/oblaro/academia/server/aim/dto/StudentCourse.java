/*
 * One course entry for a student: the course variant code, whether it is optional, its category
 * value, and the teacher's name and email. Access is through plain getters and setters.
 */
package in.oblaro.academia.server.aim.dto;

public class StudentCourse {

    private String courseVarianCode;
    /**
     * A primitive boolean, so a newly built entry reads false until setIsOptional is called;
     * unlike the String fields, it can never be null.
     */
    private boolean isOptional;
    private String courseCategoryValue;
    private String teacherName;

    private String teacherEmail;

    public String getCourseVarianCode() {
        return courseVarianCode;
    }

    public void setCourseVarianCode(String courseVarianCode) {
        this.courseVarianCode = courseVarianCode;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setIsOptional(boolean optional) {
        isOptional = optional;
    }

    public String getCourseCategoryValue() {
        return courseCategoryValue;
    }

    public void setCourseCategoryValue(String courseCategoryValue) {
        this.courseCategoryValue = courseCategoryValue;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }


    public String getTeacherEmail() {
        return teacherEmail;
    }

    public void setTeacherEmail(String teacherEmail) {
        this.teacherEmail = teacherEmail;
    }
}
