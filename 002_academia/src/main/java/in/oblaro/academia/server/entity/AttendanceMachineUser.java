/*
 * Represents a user enrolled on one attendance machine, tying that machine to an
 * AttendanceUserMapping and collecting the punch logs recorded for it. The machine and the mapping
 * are lazy many-to-one links. The log set is the inverse side of
 * AttendanceMachineLog.attendanceMachineUser. Saving a machine user also saves a new or changed
 * mapping, through the cascades declared on the mapping getter.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "attendance_machine_user")
@Audited
@AuditTable("attendance_machine_user_history")
@SequenceGenerator(name = "generator", sequenceName = "attendance_machine_user_seq")
public class AttendanceMachineUser extends BaseEntity {

    private AttendanceMachine attendanceMachine;
    private AttendanceUserMapping userMapping;
    /**
     * Wrapper Boolean that starts true on new instances; the setter accepts null, and unboxing a
     * null value throws NullPointerException.
     */
    private Boolean status = true;
    /**
     * The set declares no cascade, so logs are saved on their own. When read, it is filled from
     * log rows whose attendanceMachineUserId matches this row.
     */
    private Set<AttendanceMachineLog> attendanceMachineLogs = new HashSet<>();


    @JoinColumn(name = "attendanceMachineId")
    @ManyToOne(fetch = FetchType.LAZY)
    public AttendanceMachine getAttendanceMachine() {
        return attendanceMachine;
    }

    public void setAttendanceMachine(AttendanceMachine attendanceMachine) {
        this.attendanceMachine = attendanceMachine;
    }

    /**
     * Cascade all but remove: persisting, merging, refreshing or detaching this row does the same
     * to its mapping. A new mapping is saved with it; deleting this row leaves the mapping in place,
     * since other machine users may share it.
     */
    @JoinColumn(name = "userMappingId")
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE,
            CascadeType.REFRESH, CascadeType.DETACH})
    @org.hibernate.annotations.Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
    public AttendanceUserMapping getUserMapping() {
        return userMapping;
    }

    public void setUserMapping(AttendanceUserMapping userMapping) {
        this.userMapping = userMapping;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "attendanceMachineUser")
    public Set<AttendanceMachineLog> getAttendanceMachineLogs() {
        return attendanceMachineLogs;
    }

    public void setAttendanceMachineLogs(Set<AttendanceMachineLog> attendanceMachineLogs) {
        this.attendanceMachineLogs = attendanceMachineLogs;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
