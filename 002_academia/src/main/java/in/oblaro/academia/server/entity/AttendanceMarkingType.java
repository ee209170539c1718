/*
 * Defines a kind of attendance mark on top of CodeValueBaseEntity, tying each kind to one
 * AttendanceStatus. It also carries flags for whether the kind may be edited or deleted, and is
 * audited into its history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("attendance_marking_type_history")
@Entity
@Table(name = "attendance_marking_type")
@SequenceGenerator(name = "generator", sequenceName = "attendance_marking_type_seq")
public class AttendanceMarkingType extends CodeValueBaseEntity {


    private AttendanceStatus attendanceStatus;

    /**
     * New types start not editable but deletable; this class only stores and returns these flags
     * and acts on neither.
     */
    private Boolean isEditable = false;

    private Boolean isDeletable = true;


    /**
     * Required in create and update validation under message key attendanceStatus_null. The value
     * is stored by enum name in up to 25 characters.
     */
    @Column(name = "attendanceStatus", length = 25)
    @Enumerated(EnumType.STRING)
    @NotNull(message = "attendanceStatus_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public AttendanceStatus getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    @Column(name = "isEditable")
    public Boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(Boolean editable) {
        isEditable = editable;
    }

    @Column(name = "isDeletable")
    public Boolean getIsDeletable() {
        return isDeletable;
    }

    public void setIsDeletable(Boolean deletable) {
        isDeletable = deletable;
    }
}
