/*
 * Holds one committee record made up of an id, a name, a validity window given by two Dates, and a
 * status String, set through setters and read through getters without checks.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

public class ProgressionPanelCommitteeModel {
    private Long id;
    /**
     * Nothing checks that validFromDate precedes validTillDate or that either is set. Both Dates
     * are stored by reference, so later changes to a passed Date show through the getters.
     */
    private Date validFromDate;
    private Date validTillDate;
    private String committeeName;
    /**
     * The status is a free-form String, so any value, including null or an empty string, is
     * accepted unchanged.
     */
    private String progressionCompleteBtnStatus;

    public void setId(Long id) {
        this.id = id;
    }

    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }

    public void setValidTillDate(Date validTillDate) {
        this.validTillDate = validTillDate;
    }

    public void setCommitteeName(String committeeName) {
        this.committeeName = committeeName;
    }

    public void setProgressionCompleteBtnStatus(String progressionCompleteBtnStatus) {
        this.progressionCompleteBtnStatus = progressionCompleteBtnStatus;
    }

    public Long getId() {
        return id;
    }

    public Date getValidFromDate() {
        return validFromDate;
    }

    public Date getValidTillDate() {
        return validTillDate;
    }

    public String getCommitteeName() {
        return committeeName;
    }

    public String getProgressionCompleteBtnStatus() {
        return progressionCompleteBtnStatus;
    }

    
}
