/*
 * Maps a link row between one exam detail event and one transferred skill, so an event can list
 * several skills through several rows; history is audited by Envers.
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
@AuditTable(value = "lesson_planning_assessment_multi_history")
@Entity
@Table(name = "lesson_planning_assessment_multi")
@SequenceGenerator(name = "generator", sequenceName = "lesson_planning_assessment_multi_seq")
public class LessonPlanningAssessmentTransferredSkillMulti extends BaseEntity {

    /**
     * Both links are lazy many-to-one references, and no uniqueness is declared, so the same event
     * and skill pair can be stored twice.
     */
    private LessonPlanExamDetailEvents events;
    private LessonPlanningAssessmentTransferredSkill skill;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "LessonPlanExamDetailEventId")
    public LessonPlanExamDetailEvents getEvents() {
        return events;
    }
    /**
     * The skill side points at the code-value lookup rows of
     * LessonPlanningAssessmentTransferredSkill.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "lessonPlanningAssessmentTransferredSkillId")
    public LessonPlanningAssessmentTransferredSkill getSkill() {
        return skill;
    }


    public void setEvents(LessonPlanExamDetailEvents events) {
        this.events = events;
    }

    public void setSkill(LessonPlanningAssessmentTransferredSkill skill) {
        this.skill = skill;
    }

}
