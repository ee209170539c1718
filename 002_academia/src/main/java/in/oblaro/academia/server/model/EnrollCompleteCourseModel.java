/*
 * Carries one course's completion result: its identity and code, type, marks and grade, pass and
 * fail flags, a parent course id and a transfer credit status. As an @XmlRootElement bean it can
 * be marshalled through JAXB as a root element, with its getter and setter pairs as the bound
 * properties.
 */
package in.oblaro.academia.server.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class EnrollCompleteCourseModel {

    private Long courseId;
    /**
     * Boxed Double, independent of obtainedGrade; neither value is derived from the other here.
     */
    private Double effectiveMarks;
    private String obtainedGrade;
    private String courseCode;
    private String courseType;
    /**
     * Both flags start at FALSE and are set separately, so nothing prevents both being true or
     * both false. Both false at construction means no outcome has been recorded yet.
     */
    private Boolean whetherPassed = Boolean.FALSE;
    private Boolean whetherFailed = Boolean.FALSE;
    /**
     * Boxed Long that stays null until set.
     */
    private Long parentCourseId;
    private String transferCreditStatus;

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    public String getObtainedGrade() {
        return obtainedGrade;
    }

    public void setObtainedGrade(String obtainedGrade) {
        this.obtainedGrade = obtainedGrade;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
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

    public Long getParentCourseId() {
        return parentCourseId;
    }

    public void setParentCourseId(Long parentCourseId) {
        this.parentCourseId = parentCourseId;
    }

    public String getTransferCreditStatus() {
        return transferCreditStatus;
    }

    public void setTransferCreditStatus(String transferCreditStatus) {
        this.transferCreditStatus = transferCreditStatus;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

}
