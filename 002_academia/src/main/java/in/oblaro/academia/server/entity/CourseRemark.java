/*
 * Ties one ExaminationRemark to a Course, together with the Program and EvaluationPlan it applies
 * under. Rows live in course_remark, with history in course_remark_history. All four links are
 * lazy many-to-one joins, so each target is fetched only when its getter is first used in an open
 * session.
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

/**
 * Maps an examination remark to a course (with its program and evaluation plan).
 */
@Audited
@AuditTable("course_remark_history")
@Entity
@Table(name = "course_remark")
@SequenceGenerator(name = "generator", sequenceName = "course_remark_seq")
public class CourseRemark extends BaseEntity {

    private Course course;
    /**
     * Program and evaluation plan are separate columns, and this class does not check that they
     * agree with the course.
     */
    private Program program;
    private EvaluationPlan evaluationPlan;
    private ExaminationRemark examinationRemark;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationPlanId")
    public EvaluationPlan getEvaluationPlan() {
        return evaluationPlan;
    }

    public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
        this.evaluationPlan = evaluationPlan;
    }

    /**
     * Nullable by default, so a row may exist without a remark; readers should check for null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examinationRemarkId")
    public ExaminationRemark getExaminationRemark() {
        return examinationRemark;
    }

    public void setExaminationRemark(ExaminationRemark examinationRemark) {
        this.examinationRemark = examinationRemark;
    }
}
