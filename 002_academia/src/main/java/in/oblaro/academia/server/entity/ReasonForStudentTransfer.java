/*
 * Audited lookup entity of code/value pairs giving reasons for a student transfer, with history
 * rows in reason_for_student_transfer_history. Code and value are each checked for uniqueness when
 * validating the create and update groups, failing with error-severity messages. It carries a
 * single optional flag.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "reason_for_student_transfer_history")
@Entity
@Table(name = "reason_for_student_transfer")
@SequenceGenerator(name = "generator", sequenceName = "reason_for_student_transfer_seq")
@UniqueFieldConstraint.List(value =
        {
                @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class,
                        UpdateGroup.class}, payload = Severity.Error.class),

                @UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {CreateGroup.class,
                        UpdateGroup.class}, payload = Severity.Error.class)
        })

public class ReasonForStudentTransfer extends CodeValueBaseEntity {
    // Null until assigned, since the Boolean wrapper has no initializer; readers must handle the
    // null case before unboxing.
    private Boolean studentTransferActive;

    @Column(name = "studentTransferActive")
    public Boolean getStudentTransferActive() {
        return studentTransferActive;
    }

    // Stores the value as given, null included.
    public void setStudentTransferActive(Boolean studentTransferActive) {

        this.studentTransferActive = studentTransferActive;
    }
}
