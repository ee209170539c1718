/*
 * Holds counts for one program selection process stage and quota as a JAXB root element extending
 * WSVersionableEntity. The counts cover applications, selected students and quota violations, plus
 * wait-listed, rejected, withdrawn and replaced students. The stage and quota are referred to
 * through WSNameValue objects. No count is computed or cross-checked here; each one is whatever
 * the caller sets.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSelectionStageStatistic extends WSVersionableEntity {

    private WSNameValue programSelectionProcessStageId;
    /**
     * The field name starts with a capital letter, but the getter and setter follow bean naming,
     * so the exposed property name comes from that pair rather than from the field.
     */
    private WSNameValue ProgramSelectionProcessQuota;
    /**
     * These three counts are primitive long, so they default to 0, cannot be null, and throw
     * NullPointerException on unboxing if a null Long is passed to their setters. The four counts
     * below are Long, so only they can tell an unset value apart from zero.
     */
    private long numberOfApplication;
    private long numberOfselectedStud;
    private long quotaViolation;
    private Long numberOfStudentInWaitList;
    private Long numberOfStudentRejected;
    private Long numberOfStudentwithdraw;
    private Long numberOfStudentReplaced;

    public WSNameValue getProgramSelectionProcessStageId() {
        return programSelectionProcessStageId;
    }

    public void setProgramSelectionProcessStageId(WSNameValue programSelectionProcessStageId) {
        this.programSelectionProcessStageId = programSelectionProcessStageId;
    }

    public WSNameValue getProgramSelectionProcessQuota() {
        return ProgramSelectionProcessQuota;
    }

    public void setProgramSelectionProcessQuota(WSNameValue ProgramSelectionProcessQuota) {
        this.ProgramSelectionProcessQuota = ProgramSelectionProcessQuota;
    }

    public long getNumberOfApplication() {
        return numberOfApplication;
    }

    public void setNumberOfApplication(long numberOfApplication) {
        this.numberOfApplication = numberOfApplication;
    }

    public long getNumberOfselectedStud() {
        return numberOfselectedStud;
    }

    public void setNumberOfselectedStud(long numberOfselectedStud) {
        this.numberOfselectedStud = numberOfselectedStud;
    }

    public long getQuotaViolation() {
        return quotaViolation;
    }

    public void setQuotaViolation(long quotaViolation) {
        this.quotaViolation = quotaViolation;
    }

    public Long getNumberOfStudentInWaitList() {
        return numberOfStudentInWaitList;
    }

    public void setNumberOfStudentInWaitList(Long numberOfStudentInWaitList) {
        this.numberOfStudentInWaitList = numberOfStudentInWaitList;
    }

    public Long getNumberOfStudentRejected() {
        return numberOfStudentRejected;
    }

    public void setNumberOfStudentRejected(Long numberOfStudentRejected) {
        this.numberOfStudentRejected = numberOfStudentRejected;
    }

    public Long getNumberOfStudentwithdraw() {
        return numberOfStudentwithdraw;
    }

    public void setNumberOfStudentwithdraw(Long numberOfStudentwithdraw) {
        this.numberOfStudentwithdraw = numberOfStudentwithdraw;
    }

    public Long getNumberOfStudentReplaced() {
        return numberOfStudentReplaced;
    }

    public void setNumberOfStudentReplaced(Long numberOfStudentReplaced) {
        this.numberOfStudentReplaced = numberOfStudentReplaced;
    }

}
