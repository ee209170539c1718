/*
 * Defines a student leave type as a code/value entry in the Envers-audited table
 * student_leavetype_csm. It adds an attendance-marking type string and an emergency flag to the
 * code and value it inherits. Class-level validation requires both code and value to be unique
 * whenever the create or update validation group runs. Failures are reported with error severity
 * under the message keys item_code_notunique and item_value_notunique.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_leavetype_csm_history")
@Entity
@Table(name = "student_leavetype_csm")
@SequenceGenerator(name = "generator", sequenceName = "student_leavetype_csm_seq")
@UniqueFieldConstraint.List({
    // Each constraint names only one property, so code and value must each be unique on their own,
    // not as a pair. For example, two types with different codes but the same value still fail the
    // second check.
    @UniqueFieldConstraint(
        properties = "code",
        message = "item_code_notunique",
        groups = {CreateGroup.class, UpdateGroup.class},
        payload = Severity.Error.class
    ),
    @UniqueFieldConstraint(
        properties = "value",
        message = "item_value_notunique",
        groups = {CreateGroup.class, UpdateGroup.class},
        payload = Severity.Error.class
    )
})
public class StudentLeaveType extends CodeValueBaseEntity {
    // This is a free-form string, and nothing here limits it to a fixed set.
    private String attendanceMarkingType;
    // A nullable Boolean, so unset is distinct from false.
    private Boolean whetherEmergency	;
    
    public String getAttendanceMarkingType() {
        return attendanceMarkingType;
    }

    public void setAttendanceMarkingType(String attendanceMarkingType) {
        this.attendanceMarkingType = attendanceMarkingType;
    }

    public Boolean getWhetherEmergency() {
        return whetherEmergency;
    }

    public void setWhetherEmergency(Boolean whetherEmergency) {
        this.whetherEmergency = whetherEmergency;
    }


}
