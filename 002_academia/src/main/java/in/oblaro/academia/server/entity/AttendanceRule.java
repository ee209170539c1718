/*
 * Names an attendance rule and gathers the batches it applies to and the mark ranges it defines.
 * Both collections are inverse sides, mapped by the attendanceRule property of
 * AttendanceRuleBatchMapping and AttendanceRange. Links are therefore stored only through those
 * child rows. Changes are audited.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Rule names are guarded twice. UniqueFieldConstraint checks them during create or update
 * validation and reports attendanceRule_notunique. The column also has unique = true, which takes
 * effect in a schema generated from this mapping.
 */
@Audited
@AuditTable("attendance_rule_history")
@Entity
@Table(name = "attendance_rule")
@SequenceGenerator(name = "generator", sequenceName = "attendance_rule_seq")
@UniqueFieldConstraint.List({
        @UniqueFieldConstraint(properties = {"attendanceRule"}, message = "attendanceRule_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class AttendanceRule extends BaseEntity {

    private String attendanceRule;

    // Both sets start empty with capacity zero and grow on the first add; neither declares a
    // cascade, so mapping and range rows are saved separately.
    private Set<AttendanceRuleBatchMapping> attendanceRuleBatchMapping = new HashSet<>(0);
    private Set<AttendanceRange> attendanceRange = new HashSet<>(0);

    @Column(name = "attendanceRule", unique = true)
    public String getAttendanceRule() {
        return attendanceRule;
    }

    public void setAttendanceRule(String attendanceRule) {
        this.attendanceRule = attendanceRule;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "attendanceRule")
    public Set<AttendanceRuleBatchMapping> getAttendanceRuleBatchMapping() {
        return attendanceRuleBatchMapping;
    }

    public void setAttendanceRuleBatchMapping(Set<AttendanceRuleBatchMapping> attendanceRuleBatchMapping) {
        this.attendanceRuleBatchMapping = attendanceRuleBatchMapping;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "attendanceRule")
    public Set<AttendanceRange> getAttendanceRange() {
        return attendanceRange;
    }

    public void setAttendanceRange(Set<AttendanceRange> attendanceRange) {
        this.attendanceRange = attendanceRange;
    }
}
