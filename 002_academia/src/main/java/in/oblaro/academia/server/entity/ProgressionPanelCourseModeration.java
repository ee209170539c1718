/*
 * Records a moderation applied to one admission's course variant within a batch period, tied to a
 * progression panel decision. It holds a Double moderation value and a done flag. Rows live in
 * progression_panel_course_moderation, and Envers versions each change into the _history table.
 * All four links are lazy, nullable many-to-one joins.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("progression_panel_course_moderation_history")
@Entity
@Table(name = "progression_panel_course_moderation")
@SequenceGenerator(name = "generator", sequenceName = "progression_panel_course_moderation_seq")
public class ProgressionPanelCourseModeration extends BaseEntity {

	/**
	 * The decision's join column is named progresssionPanelDecisionId, so mappings and native
	 * queries must use that exact name.
	 */
	private ProgressionPanelDecision progressionPanelDecision;
    private Admission admission;
    private CourseVariant courseVariant;
    /**
     * moderate is a nullable Double, so an unset value reads back as null rather than 0.0. Because
     * it is binary floating point, sums of values such as 0.1 and 0.2 are not exact.
     */
    private Double moderate;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    private Boolean moderationDone;

    @JoinColumn(name = "progresssionPanelDecisionId")
    @ManyToOne(fetch = FetchType.LAZY)
    public ProgressionPanelDecision getProgressionPanelDecision() {
        return progressionPanelDecision;
    }

    public void setProgressionPanelDecision(ProgressionPanelDecision progressionPanelDecision) {
        this.progressionPanelDecision = progressionPanelDecision;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseVariantId")
    public CourseVariant getCourseVariant() {
        return courseVariant;
    }

    public void setCourseVariant(CourseVariant courseVariant) {
        this.courseVariant = courseVariant;
    }

    public Double getModerate() {
        return moderate;
    }

    public void setModerate(Double moderate) {
        this.moderate = moderate;
    }

    /**
     * The batch period is joined through a column named periodId, not programBatchPeriodId as in
     * ProgramSetDeadline.
     */
    @JoinColumn(name = "periodId")
    @ManyToOne(fetch = FetchType.LAZY)
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    /**
     * moderationDone is a nullable Boolean with no default, so a new row stores null until it is
     * set, and null is distinct from false.
     */
    public Boolean getModerationDone() {
        return moderationDone;
    }

    public void setModerationDone(Boolean moderationDone) {
        this.moderationDone = moderationDone;
    }
}
