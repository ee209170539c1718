/*
 * Describes one biometric attendance machine by code, name, IP text, description, an active flag
 * and an action enum. It exposes two inverse sets: the location rows and the user rows that
 * reference it. Both sets are mapped by the attendanceMachine property of the child entities,
 * which own the join column. Neither set cascades, so those rows are saved and removed on their
 * own. Envers writes each change into attendance_machine_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.BiometricMachineActionEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A biometric attendance machine: code, name, IP address, and the locations (resources) it is placed at.
 */
@Audited
@AuditTable("attendance_machine_history")
@Entity
@Table(name = "attendance_machine")
@SequenceGenerator(name = "generator", sequenceName = "attendance_machine_seq")
public class AttendanceMachine extends BaseEntity {

    private String machineCode;
    private String machineName;
    /**
     * Kept as plain text; the mapping does no format check, so any string is accepted.
     */
    private String machineIP;
    private String description;
    /**
     * Boxed Boolean: null is possible alongside true and false, so callers must not unbox it
     * blindly.
     */
    private Boolean isActive;
    private BiometricMachineActionEnum action;
    /**
     * Both sets start empty, not null, so a new machine can be iterated at once. Hibernate puts
     * its lazy collection in their place on load, and reading that collection outside a session
     * fails.
     */
    private Set<AttendanceMachineLocation> attendanceMachineLocation = new HashSet<>(0);
    private Set<AttendanceMachineUser> attendanceMachineUser = new HashSet<>(0);

    @Column(name = "machineCode")
    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    @Column(name = "machineName")
    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    @Column(name = "machineIP")
    public String getMachineIP() {
        return machineIP;
    }

    public void setMachineIP(String machineIP) {
        this.machineIP = machineIP;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "isActive")
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Adding to this set alone writes nothing; the child's attendanceMachine must be set for the
     * row to be linked. The user set below behaves the same way.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "attendanceMachine")
    public Set<AttendanceMachineLocation> getAttendanceMachineLocation() {
        return attendanceMachineLocation;
    }

    public void setAttendanceMachineLocation(Set<AttendanceMachineLocation> attendanceMachineLocation) {
        this.attendanceMachineLocation = attendanceMachineLocation;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "attendanceMachine")
    public Set<AttendanceMachineUser> getAttendanceMachineUser() {
        return attendanceMachineUser;
    }

    public void setAttendanceMachineUser(Set<AttendanceMachineUser> attendanceMachineUser) {
        this.attendanceMachineUser = attendanceMachineUser;
    }

    /**
     * Stored by constant name via EnumType.STRING; renaming a BiometricMachineActionEnum constant
     * makes old rows unreadable.
     */
    @Column(name = "action")
    @Enumerated(EnumType.STRING)
    public BiometricMachineActionEnum getAction() {
        return action;
    }

    public void setAction(BiometricMachineActionEnum action) {
        this.action = action;
    }
}
