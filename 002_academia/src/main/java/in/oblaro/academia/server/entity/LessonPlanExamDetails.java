/*
 * Maps one exam-detail row of a lesson plan, linked to that lesson plan through the lessonPlanId
 * column and owning a set of event rows below it; Hibernate Envers also records changes to it in a
 * history table.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "lesson_plan_exam_detail_history")
@Entity
@Table(name = "lesson_plan_exam_detail")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_exam_detail_seq")
public class LessonPlanExamDetails extends BaseEntity {

    private LessonPlan lessonPlan;
    private Set<LessonPlanExamDetailEvents> events = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "lessonPlanId")
    public LessonPlan getLessonPlan() {
        return lessonPlan;
    }

    public void setLessonPlan(LessonPlan lessonPlan) {
        this.lessonPlan = lessonPlan;
    }

    /**
     * Each event's lessonPlanExamDetail property holds the foreign key, so adding an event to this
     * set alone does not link it. Cascade ALL makes saving or deleting this row do the same to its
     * events.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "lessonPlanExamDetail", cascade = CascadeType.ALL)
    public Set<LessonPlanExamDetailEvents> getEvents() {
        return events;
    }

    public void setEvents(Set<LessonPlanExamDetailEvents> events) {
        this.events = events;
    }

}
