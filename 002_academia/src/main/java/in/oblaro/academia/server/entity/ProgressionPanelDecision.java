/*
 * Persists one progression panel decision for a student. Each decision ties together an admission,
 * a period configuration, a committee, an optional marksheet job and a ProgressionStatus row. It
 * also carries remarks, a template string, projected figures and a revert flag. Mapping
 * annotations sit on the getters, and Envers records each change to the persisted properties in
 * progression_panel_decision_template_history. ProgressionPanelExamEvent and
 * ProgressionPanelExamEventMainHistory rows point back to a decision. All associations load
 * lazily, so they must be read while the Hibernate session is still open.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * entity used to store the decision taken by the progression panel
 * 
 * 
 */
@Audited
@AuditTable("progression_panel_decision_template_history")
@Entity
@Table(name = "progression_panel_decision_template")
@SequenceGenerator(name = "generator", sequenceName = "progression_panel_decision_template_seq")
public class ProgressionPanelDecision extends BaseEntity {

    /**
     * The status row is joined through the decisionId column. The column named progressionStatus
     * holds the separate progressionValue string instead.
     */
    private ProgressionStatus progressionStatus;
    private String remark;
    private Admission admission;
    private Student student;
    private String progressionStatusValue;
    private String progressionValue;
    private String template;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    private Committee committee;
    /**
     * Projected figures are Double wrappers, so null means no value was set, which is distinct
     * from 0.0.
     */
    private Double projectedSpa;
    private Double projectedEarnedCredit;
    private String completeButtonStatus;
    private MarksheetJobDetails marksheetJobDetails;
    private Double projectedECTSCredit;
    /**
     * This Boolean wrapper has no default, so a new decision holds null rather than false until
     * setIsReverted is called. Callers testing it must handle null.
     */
    private Boolean isReverted;

    /**
     * @return the progressionStatus
     */
    @JoinColumn(name = "decisionId")
    @ManyToOne(fetch = FetchType.LAZY)
    public ProgressionStatus getProgressionStatus() {
        return progressionStatus;
    }

    /**
     * @param progressionStatus the progressionStatus to set
     */
    public void setProgressionStatus(ProgressionStatus progressionStatus) {
        this.progressionStatus = progressionStatus;
    }

    /**
     * @return the remark
     */
    @Column(name = "remarks")
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return the {@link Admission}
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    /**
     * @param admission the {@link Admission} to set
     */
    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    /**
     * @return the student
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return student;
    }

    /**
     * @param student the student to set
     */
    public void setStudent(Student student) {
        this.student = student;
    }

    /**
     * Transient, so it is neither persisted nor audited. A value set here exists only on this
     * in-memory instance and is null again once the entity is reloaded.
     */
    @Transient
    public String getProgressionStatusValue() {
        return progressionStatusValue;
    }

    public void setProgressionStatusValue(String progressionStatusValue) {
        this.progressionStatusValue = progressionStatusValue;
    }

    /**
     * Stored as plain text in the column named progressionStatus, next to the decisionId foreign
     * key used by getProgressionStatus. Nothing in this class keeps the two consistent.
     */
    @Column(name = "progressionStatus")
    public String getProgressionValue() {
        return progressionValue;
    }

    public void setProgressionValue(String progressionValue) {
        this.progressionValue = progressionValue;
    }

    /**
     * Getters with no mapping annotation, such as this one and the projected figures, are
     * persisted under the default column name for the property. Renaming such a getter and setter
     * pair therefore changes the column it expects.
     */
    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "committeeId")
    public Committee getCommittee() {
        return committee;
    }

    public void setCommittee(Committee committee) {
        this.committee = committee;
    }

    public Double getProjectedSpa() {
        return projectedSpa;
    }

    public void setProjectedSpa(Double projectedSpa) {
        this.projectedSpa = projectedSpa;
    }

    public Double getProjectedEarnedCredit() {
        return projectedEarnedCredit;
    }

    public void setProjectedEarnedCredit(Double projectedEarnedCredit) {
        this.projectedEarnedCredit = projectedEarnedCredit;
    }

    public String getCompleteButtonStatus() {
        return completeButtonStatus;
    }

    /**
     * @param completeButtonStatus the completeButtonStatus to set
     */
    public void setCompleteButtonStatus(String completeButtonStatus) {
        this.completeButtonStatus = completeButtonStatus;
    }

    /**
     * Joined through marksheetJobDetailsId, whereas both exam event entities use a column named
     * marksheetJobId for the same type.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "marksheetJobDetailsId")
    public MarksheetJobDetails getMarksheetJobDetails() {
        return marksheetJobDetails;
    }

    public void setMarksheetJobDetails(MarksheetJobDetails marksheetJobDetails) {
        this.marksheetJobDetails = marksheetJobDetails;
    }

    public Double getProjectedECTSCredit() {
        return projectedECTSCredit;
    }

    public void setProjectedECTSCredit(Double projectedECTSCredit) {
        this.projectedECTSCredit = projectedECTSCredit;
    }

	/**
	 * @return the isReverted
	 */
	public Boolean getIsReverted() {
		return isReverted;
	}

	/**
	 * @param isReverted the isReverted to set
	 */
	public void setIsReverted(Boolean isReverted) {
		this.isReverted = isReverted;
	}

}
