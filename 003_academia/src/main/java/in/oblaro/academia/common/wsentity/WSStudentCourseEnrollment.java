/*
 * Carries a student's course enrollment as WSNameValue references to a section, an admission and a
 * student, plus an assignment-check flag. It only stores and returns what callers put in.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marked as a JAXB root element, so an instance can be marshalled or unmarshalled on its own.
 */
@XmlRootElement
public class WSStudentCourseEnrollment extends WSBaseEntity {

    private WSNameValue section;

    private WSNameValue admission;

    private WSNameValue student;

    /**
     * Null when never set, so a caller reading it as a primitive boolean must handle null before
     * unboxing.
     */
    private Boolean isAssignmentCheck;

    public WSNameValue getAdmission() {
        return admission;
    }

    public void setAdmission(WSNameValue admission) {
        this.admission = admission;
    }

    public WSNameValue getStudent() {
        return student;
    }

    public void setStudent(WSNameValue student) {
        this.student = student;
    }

    /**
     * @return the section
     */
    public WSNameValue getSection() {
        return section;
    }

    /**
     * @param section the section to set
     */
    public void setSection(WSNameValue section) {
        this.section = section;
    }

    /**
     * @return the isAssignmentCheck
     */
    public Boolean getIsAssignmentCheck() {
        return isAssignmentCheck;
    }

    /**
     * @param isAssignmentCheck the isAssignmentCheck to set
     */
    public void setIsAssignmentCheck(Boolean isAssignmentCheck) {
        this.isAssignmentCheck = isAssignmentCheck;
    }

}
