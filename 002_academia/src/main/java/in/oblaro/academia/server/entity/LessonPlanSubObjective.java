/*
 * Maps one sub-objective under a lesson plan objective, with a remark, an ordering number, and
 * links to a sub-objective entry, a Dublin descriptor and a program learning outcome. The parent
 * LessonPlanObjective maps the collection side, so the lessonPlanObjective property here is what
 * stores the foreign key. All links are lazy, and changes are audited by Envers.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "lesson_plan_sub_objective_history")
@Entity
@Table(name = "lesson_plan_sub_objective")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_sub_objective_seq")
public class LessonPlanSubObjective extends BaseEntity {

    private LessonPlanObjective lessonPlanObjective;
    private String remark;
    private LessonPlanningSubObjectiveCSM subObjective;

    /**
     * Orders sub-objectives within their objective; nothing here validates or renumbers the
     * values.
     */
    private Integer sequence;

    private DublinDescriptors dublinDescriptors;
    private ProgramLearningOutcome programLearningOutcome;

    /**
     * Owning side of the parent's lessonPlanSubObjectives mapping: setting this writes the
     * lessonPlanObjectiveId column, whereas adding to the parent's set alone does not.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "lessonPlanObjectiveId")
    public LessonPlanObjective getLessonPlanObjective() {
        return lessonPlanObjective;
    }

    public void setLessonPlanObjective(LessonPlanObjective lessonPlanObjective) {
        this.lessonPlanObjective = lessonPlanObjective;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Column(name = "sequence")
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subObjectiveId")
    public LessonPlanningSubObjectiveCSM getSubObjective() {
        return subObjective;
    }

    public void setSubObjective(LessonPlanningSubObjectiveCSM subObjective) {
        this.subObjective = subObjective;
    }

    /**
     * The Dublin descriptor and program learning outcome links are independent, and their join
     * columns keep the default nullable setting, so this class does not require either one.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dublinDescriptorId")
    public DublinDescriptors getDublinDescriptors() {
        return dublinDescriptors;
    }

    public void setDublinDescriptors(DublinDescriptors dublinDescriptors) {
        this.dublinDescriptors = dublinDescriptors;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programLearningOutcomeId")
    public ProgramLearningOutcome getProgramLearningOutcome() {
        return programLearningOutcome;
    }

    public void setProgramLearningOutcome(ProgramLearningOutcome programLearningOutcome) {
        this.programLearningOutcome = programLearningOutcome;
    }

}
