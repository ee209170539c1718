/*
 * Assigns an attendance rule to a batch at an academy location, one row per assignment. All three
 * references are lazy many-to-one foreign keys, and the rule reference is the owning side of
 * AttendanceRule.attendanceRuleBatchMapping. Changes are audited into its history table.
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
 * Takes ids from the shared attendance_rule_seq, as AttendanceRule and AttendanceRange do.
 */
@Audited
@AuditTable("attendance_rule_batch_mapping_history")
@Entity
@Table(name = "attendance_rule_batch_mapping")
@SequenceGenerator(name = "generator", sequenceName = "attendance_rule_seq")
public class AttendanceRuleBatchMapping extends BaseEntity {

    private AttendanceRule attendanceRule;
    private Batch batch;
    private AcademyLocation academyLocation;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * Setting this field, not adding to the rule's set, is what stores the link in
     * attendanceRuleId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "attendanceRuleId")
    public AttendanceRule getAttendanceRule() {
        return attendanceRule;
    }

    public void setAttendanceRule(AttendanceRule attendanceRule) {
        this.attendanceRule = attendanceRule;
    }
}
