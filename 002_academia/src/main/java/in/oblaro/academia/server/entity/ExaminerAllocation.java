/*
 * Stores one examiner assignment as seven references and nothing else. Each of the seven is a lazy
 * many-to-one join on its own id column, so each related row is read only when its getter is first
 * called inside an open session. Envers records each revision in the history table, and ids come
 * from the sequence registered as "generator".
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
 * A user allotted as examiner, in a role, for an event (evaluation sequence detail) of a course variant,
 * section, period and evaluation group.
 */
@Audited
@AuditTable("examiner_allocation_history")
@Entity
@Table(name = "examiner_allocation")
@SequenceGenerator(name = "generator", sequenceName = "examiner_allocation_seq")
public class ExaminerAllocation extends BaseEntity {

    private User user;
    private Role role;
    private CourseVariant courseVariant;
    private Section section;
    private ProgramBatchPeriodConfiguration period;
    private EvaluationGroup evaluationGroup;
    private EvaluationSequenceDetail evaluationSequenceDetail;

    /**
     * The examiner is a User, so the examiner must already have a row in the user table.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The role is stored per allocation, so the same user can appear in separate rows under
     * different roles for one event.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "roleId")
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseVariantId")
    public CourseVariant getCourseVariant() {
        return courseVariant;
    }

    public void setCourseVariant(CourseVariant courseVariant) {
        this.courseVariant = courseVariant;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    /**
     * Joined on periodId to a program batch period configuration, though the property is called
     * period.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationGroupId")
    public EvaluationGroup getEvaluationGroup() {
        return evaluationGroup;
    }

    public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
        this.evaluationGroup = evaluationGroup;
    }

    /**
     * The event being examined; together with the course variant, section, period and group it
     * fixes which assessment the allocation covers.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationSequenceDetailId")
    public EvaluationSequenceDetail getEvaluationSequenceDetail() {
        return evaluationSequenceDetail;
    }

    public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
        this.evaluationSequenceDetail = evaluationSequenceDetail;
    }
}
