/*
 * Holds an attendance tally, made of student and present counts, together with a faculty name.
 */
package in.oblaro.academia.server.model;

public class AttendanceDetailModel {

    /**
     * Both counts are primitive ints that start at 0. They are not checked against each other, so
     * a present count above the total is accepted.
     */
    private int totalStudents;
    private int totalPresents;
    private String facultyName;

    public int getTotalStudents() {
        return totalStudents;
    }

    public void setTotalStudents(int totalStudents) {
        this.totalStudents = totalStudents;
    }

    public int getTotalPresents() {
        return totalPresents;
    }

    public void setTotalPresents(int totalPresents) {
        this.totalPresents = totalPresents;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }
}
