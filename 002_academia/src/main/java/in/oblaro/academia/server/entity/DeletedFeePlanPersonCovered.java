/*
 * Maps a student, a fee plan rule, a user and a join date to deleted_fee_plan_persons_covered,
 * with each reference a lazy many-to-one join. Envers copies each change into
 * deleted_fee_plan_persons_covered_history. The mapping sits on the getters, so Hibernate uses
 * property access.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A student's fee plan rule membership kept after it was removed from fee_plan_persons_covered, so the
 * previous rule and join date can be restored.
 */
@Audited
@AuditTable("deleted_fee_plan_persons_covered_history")
@Entity
@Table(name = "deleted_fee_plan_persons_covered")
@SequenceGenerator(name = "generator", sequenceName = "deleted_fee_plan_persons_covered_seq")
public class DeletedFeePlanPersonCovered extends BaseEntity {

    private Student student;
    private FeePlanRule feePlanRule;
    /**
     * This is a join to a user row, held separately from the student join, and nothing here
     * requires it to be set.
     */
    private User user;
    private Date joinDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePlanRuleId")
    public FeePlanRule getFeePlanRule() {
        return feePlanRule;
    }

    public void setFeePlanRule(FeePlanRule feePlanRule) {
        this.feePlanRule = feePlanRule;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * TemporalType.DATE stores only the day, so a restored join date comes back with no time of
     * day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "joinDate")
    public Date getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(Date joinDate) {
        this.joinDate = joinDate;
    }
}
