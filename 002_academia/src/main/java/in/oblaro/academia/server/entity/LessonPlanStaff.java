/*
 * Maps a join row linking one Staff member to one lesson plan through the staffId and lessonPlanId
 * columns, with history audited by Envers. Both links load lazily, so reading their fields after
 * the session closes raises a lazy-initialization error.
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
@AuditTable(value = "lesson_plan_staff_history")
@Entity
@Table(name = "lesson_plan_staff")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_staff_seq")
public class LessonPlanStaff extends BaseEntity {
    private Staff staff;
    private LessonPlan lessonPlan;

    /**
     * No-argument constructor that JPA needs in order to create instances when loading rows.
     */
    public LessonPlanStaff() {
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "lessonPlanId")
    public LessonPlan getLessonPlan() {
        return lessonPlan;
    }

    public void setLessonPlan(LessonPlan lessonPlan) {
        this.lessonPlan = lessonPlan;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "staffId")
    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }
}
