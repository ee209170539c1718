/*
 * Maps one objective attached to a lesson plan, pointing at both the lesson plan and a shared
 * Objective row, with a remark, an ordering number and a flag about sub-objectives. Its
 * sub-objective rows hang below it and are saved and deleted along with it, and Envers records
 * changes in a history table.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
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
@AuditTable(value = "lesson_plan_objective_history")
@Entity
@Table(name = "lesson_plan_objective")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_objective_seq")
public class LessonPlanObjective extends BaseEntity {

    private LessonPlan lessonPlan;
    private Objective objective;
    private String remark;
    /**
     * Boxed Boolean, so null is a third state besides true and false; nothing here ties the flag
     * to whether the sub-objective set is empty.
     */
    private Boolean isSubObjectiveRequired;
    /**
     * Ordering number stored exactly as given; this class neither checks nor renumbers it, so gaps
     * and duplicates are possible.
     */
    private Integer sequence;
    private Set<LessonPlanSubObjective> lessonPlanSubObjectives = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "lessonPlanId")
    public LessonPlan getLessonPlan() {
        return lessonPlan;
    }

    public void setLessonPlan(LessonPlan lessonPlan) {
        this.lessonPlan = lessonPlan;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "objectiveId")
    public Objective getObjective() {
        return objective;
    }

    public void setObjective(Objective objective) {
        this.objective = objective;
    }

    @Column(name = "isSubObjectiveRequired")
    public Boolean getIsSubObjectiveRequired() {
        return isSubObjectiveRequired;
    }

    public void setIsSubObjectiveRequired(Boolean isSubObjectiveRequired) {
        this.isSubObjectiveRequired = isSubObjectiveRequired;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Each child's lessonPlanObjective property owns this link, so set it on the child as well as
     * adding the child here, or its foreign key stays unset. Cascade ALL carries saves and deletes
     * from this objective down to its sub-objectives.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "lessonPlanObjective", cascade = CascadeType.ALL)
    public Set<LessonPlanSubObjective> getLessonPlanSubObjectives() {
        return lessonPlanSubObjectives;
    }

    public void setLessonPlanSubObjectives(Set<LessonPlanSubObjective> lessonPlanSubObjectives) {
        this.lessonPlanSubObjectives = lessonPlanSubObjectives;
    }

    @Column(name = "sequence")
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
