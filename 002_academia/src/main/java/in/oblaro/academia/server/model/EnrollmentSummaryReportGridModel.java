/*
 * Holds one row of the enrollment summary report: a course's code, name and component, the program
 * category and name, the period, and the student count. EnrollmentSummaryReportModel keeps a list
 * of these rows, and @XmlRootElement also lets JAXB marshal a single row as a root element.
 */
package in.oblaro.academia.server.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class EnrollmentSummaryReportGridModel {

    private String courseCode;
    private String course;
    /**
     * A boxed Long, so an unset count is null rather than zero, and a report that prints it as a
     * number must handle null separately.
     */
    private Long noOfStudents;
    private String periodName;
    private String programCategory;
    private String programName;
    /**
     * Plain String like the other labels; this class does no grouping or aggregation.
     */
    private String courseComponent;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public Long getNoOfStudents() {
        return noOfStudents;
    }

    public void setNoOfStudents(Long noOfStudents) {
        this.noOfStudents = noOfStudents;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getProgramCategory() {
        return programCategory;
    }

    public void setProgramCategory(String programCategory) {
        this.programCategory = programCategory;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getCourseComponent() {
        return courseComponent;
    }

    public void setCourseComponent(String courseComponent) {
        this.courseComponent = courseComponent;
    }


}
