/*
 * Holds one band of an attendance rule: a lower bound, an upper bound and the marks awarded for
 * that band. Many ranges belong to one rule through the lazy attendanceRuleId link, which is the
 * owning side of AttendanceRule.attendanceRange.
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

/**
 * Ids come from attendance_rule_seq, the same sequence AttendanceRule and
 * AttendanceRuleBatchMapping use, so each of the three tables skips ids taken by the others.
 */
@Audited
@AuditTable("attendance_range_history")
@Entity
@Table(name = "attendance_range")
@SequenceGenerator(name = "generator", sequenceName = "attendance_rule_seq")
public class AttendanceRange extends BaseEntity {

    private AttendanceRule attendanceRule;
    private Double marks;
    /**
     * Plain Doubles; nothing here checks that rangeFrom is at most rangeTo or that ranges of one
     * rule do not overlap.
     */
    private Double rangeFrom;
    private Double rangeTo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "attendanceRuleId")
    public AttendanceRule getAttendanceRule() {
        return attendanceRule;
    }

    public void setAttendanceRule(AttendanceRule attendanceRule) {
        this.attendanceRule = attendanceRule;
    }

    @Column(name = "marks")
    public Double getMarks() {
        return marks;
    }

    public void setMarks(Double marks) {
        this.marks = marks;
    }

    @Column(name = "rangeFrom")
    public Double getRangeFrom() {
        return rangeFrom;
    }

    public void setRangeFrom(Double rangeFrom) {
        this.rangeFrom = rangeFrom;
    }

    @Column(name = "rangeTo")
    public Double getRangeTo() {
        return rangeTo;
    }

    public void setRangeTo(Double rangeTo) {
        this.rangeTo = rangeTo;
    }
}
