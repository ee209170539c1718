/*
 * Maps one resit detail row of a lesson plan: a many-to-one link through lessonPlanId and a set of
 * resit events below it, audited by Envers into a history table.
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
@AuditTable(value = "lesson_plan_resit_detail_history")
@Entity
@Table(name = "lesson_plan_resit_detail")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_resit_detail_seq")
public class LessonPlanResitDetails extends BaseEntity {
    private LessonPlan lessonPlan;
    /**
     * Starts as an empty, non-null set so callers can add to a new entity; the setter stores the
     * caller's set reference in its place.
     */
    private Set<LessonPlanResitDetailEvents> resitDetailEvents = new HashSet<>(0);

    public LessonPlanResitDetails() {
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "lessonPlanId")
    public LessonPlan getLessonPlan() {
        return lessonPlan;
    }

    public void setLessonPlan(LessonPlan lessonPlan) {
        this.lessonPlan = lessonPlan;
    }

    /**
     * Each event's lessonPlanResitDetail property owns the link, and cascade ALL makes saving or
     * deleting this row do the same to its events.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "lessonPlanResitDetail", cascade = CascadeType.ALL)
    public Set<LessonPlanResitDetailEvents> getResitDetailEvents() {
        return resitDetailEvents;
    }

    public void setResitDetailEvents(Set<LessonPlanResitDetailEvents> resitDetailEvents) {
        this.resitDetailEvents = resitDetailEvents;
    }
}
