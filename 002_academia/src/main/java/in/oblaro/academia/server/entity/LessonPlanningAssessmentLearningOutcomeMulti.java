/*
 * Maps a link row between one exam detail event and one learning outcome entry, so an event can
 * carry several outcomes through several rows. Both sides load lazily, and history is audited by
 * Envers into its own table.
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
@AuditTable(value = "lesson_planning_assessment_multi_outcome_history")
@Entity
@Table(name = "lesson_planning_assessment_multi_outcome")
@SequenceGenerator(name = "generator", sequenceName = "lesson_planning_assessment_multi_seq")
public class LessonPlanningAssessmentLearningOutcomeMulti extends BaseEntity {


    private LessonPlanExamDetailEvents events;
    private LessonPlanningSubObjectiveCSM outcome;

    /**
     * No unique constraint is declared here, so nothing stops two rows from pairing the same event
     * with the same outcome.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "LessonPlanExamDetailEventId")
    public LessonPlanExamDetailEvents getEvents() {
        return events;
    }
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "lessonPlanAssessmentLearningOutcomeId")
    public LessonPlanningSubObjectiveCSM getOutcome() {
        return outcome;
    }


    public void setEvents(LessonPlanExamDetailEvents events) {
        this.events = events;
    }

    public void setOutcome(LessonPlanningSubObjectiveCSM outcome) {
        this.outcome = outcome;
    }

}
