/*
 * Carries one course component's data as a JAXB root bean of private fields with plain
 * getter/setter pairs and no logic between them; the owning course is held as a WSNameValue
 * reference, not a WSCourse, and only weighting starts with a value.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseComponent extends WSCustomFieldVersionableEntity {

    /**
     * The owning course as a WSNameValue reference rather than a full WSCourse, so nothing here
     * reaches that course's other data.
     */
    private WSNameValue course;

    private WSNameValue componentType;

    private String componentDesc;

    private Boolean componentStatus;

    /**
     * No default here, so unlike WSCourse's courseCredits this is null until set.
     */
    private Float componentCredit;

    /**
     * Cut-off and max mark are text with no numeric check, matching how WSCourse stores its own.
     */
    private String componentCutOff;

    private String componentMaxMark;

    private Boolean whetherComponentExempted;

    /**
     * Starts at 100 on a new component; nothing here bounds it or makes the weightings of one
     * course's components add up to a total, and setWeighting(null) replaces the default with
     * null.
     */
    private Integer weighting = 100;

    private String componentNameToBePrinted;

    private String componentCourseCodeToBePrinted;

    /**
     * Set from outside; this class neither generates nor checks it.
     */
    private String randomId;

    public String getComponentDesc() {
        return componentDesc;
    }

    public void setComponentDesc(String componentDesc) {
        this.componentDesc = componentDesc;
    }

    public Boolean getComponentStatus() {
        return componentStatus;
    }

    public void setComponentStatus(Boolean componentStatus) {
        this.componentStatus = componentStatus;
    }

    public Float getComponentCredit() {
        return componentCredit;
    }

    public void setComponentCredit(Float componentCredit) {
        this.componentCredit = componentCredit;
    }

    public WSNameValue getCourse() {
        return course;
    }

    public void setCourse(WSNameValue course) {
        this.course = course;
    }

    public WSNameValue getComponentType() {
        return componentType;
    }

    public void setComponentType(WSNameValue componentType) {
        this.componentType = componentType;
    }

    public String getComponentCutOff() {
        return componentCutOff;
    }

    public String getComponentMaxMark() {
        return componentMaxMark;
    }

    public Boolean getWhetherComponentExempted() {
        return whetherComponentExempted;
    }

    public void setComponentCutOff(String componentCutOff) {
        this.componentCutOff = componentCutOff;
    }

    public void setComponentMaxMark(String componentMaxMark) {
        this.componentMaxMark = componentMaxMark;
    }

    public void setWhetherComponentExempted(Boolean whetherComponentExempted) {
        this.whetherComponentExempted = whetherComponentExempted;
    }

    public Integer getWeighting() {
        return weighting;
    }

    public void setWeighting(Integer weighting) {
        this.weighting = weighting;
    }

    public String getComponentNameToBePrinted() {
        return componentNameToBePrinted;
    }

    public void setComponentNameToBePrinted(String componentNameToBePrinted) {
        this.componentNameToBePrinted = componentNameToBePrinted;
    }

    public String getComponentCourseCodeToBePrinted() {
        return componentCourseCodeToBePrinted;
    }

    public void setComponentCourseCodeToBePrinted(String componentCourseCodeToBePrinted) {
        this.componentCourseCodeToBePrinted = componentCourseCodeToBePrinted;
    }

    public String getRandomId() {
        return randomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }
}
