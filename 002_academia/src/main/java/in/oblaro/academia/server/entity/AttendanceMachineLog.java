/*
 * Stores one punch event, holding the time it happened and the machine user who made it, audited
 * like the other attendance tables.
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@Table(name = "attendance_machine_log")
@AuditTable("attendance_machine_log_history")
@SequenceGenerator(name = "generator", sequenceName = "attendance_machine_log_seq")
public class AttendanceMachineLog extends BaseEntity {

    private AttendanceMachineUser attendanceMachineUser;
    private Date punchTime;

    @Column(name = "punchTime")
    public Date getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(Date punchTime) {
        this.punchTime = punchTime;
    }

    /**
     * Owning side of the relation, since AttendanceMachineUser.attendanceMachineLogs is mapped by
     * this property. Only the value set here decides which user a stored log belongs to; adding a
     * log to that set alone writes nothing.
     */
    @JoinColumn(name = "attendanceMachineUserId")
    @ManyToOne(fetch = FetchType.LAZY)
    public AttendanceMachineUser getAttendanceMachineUser() {
        return attendanceMachineUser;
    }

    public void setAttendanceMachineUser(AttendanceMachineUser attendanceMachineUser) {
        this.attendanceMachineUser = attendanceMachineUser;
    }
}
