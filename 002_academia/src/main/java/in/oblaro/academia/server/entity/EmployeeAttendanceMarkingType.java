/*
 * Defines a named attendance marking type that ties a label to an AttendanceStatus and records
 * whether users may edit or delete it. Its code and value properties are inherited, since they are
 * named in the constraints but not declared here. Uniqueness of code and of value, and presence of
 * the status, are declared for both the create and update validation groups, reporting at Error
 * severity under the message keys shown. Every change is audited into
 * employee_attendance_marking_type_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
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
@AuditTable("employee_attendance_marking_type_history")
@Entity
@Table(name = "employee_attendance_marking_type")
@SequenceGenerator(name = "generator", sequenceName = "employee_attendance_marking_type_seq")
@UniqueFieldConstraint.List(value = {
        @UniqueFieldConstraint(properties = {
                "code"
        }, message = "item_code_notunique", groups = {
                CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = {
                "value"
        }, message = "item_value_notunique", groups = {
                CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class)
})
public class EmployeeAttendanceMarkingType extends CodeValueBaseEntity {
    private AttendanceStatus attendanceStatus; //ENUM
    // Both flags start true on a new instance, so a type is editable and deletable unless a caller
    // clears them.
    private Boolean isEditable = true;
    private Boolean isDeletable = true;

    // The status is stored as the enum constant's name rather than its ordinal, in a column of at
    // most 25 characters. Renaming a constant strands existing rows, and a constant name longer
    // than 25 characters will not fit.
    @Column(name = "attendanceStatus", length = 25)
    @Enumerated(EnumType.STRING)
    @NotNull(message = "attendanceStatus_null", payload = Severity.Error.class, groups = {
            CreateGroup.class, UpdateGroup.class })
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

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }

    @Column(name = "isDeletable")
    public Boolean getIsDeletable() {
        return isDeletable;
    }

    public void setIsDeletable(Boolean isDeletable) {
        this.isDeletable = isDeletable;
    }
}
