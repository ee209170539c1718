/*
 * Audited lookup entity holding code/value pairs for follow-up reasons, with revisions kept in
 * reason_for_follow_Up_history. In both create and update validation, code and value must each be
 * unique, and a clash is reported as an error-severity message. It adds two flags saying whether a
 * row may be edited or deleted.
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
@AuditTable(value = "reason_for_follow_Up_history")
@Entity
@Table(name = "reason_for_follow_up")
@SequenceGenerator(name = "generator", sequenceName = "reason_for_follow_up_seq")
@UniqueFieldConstraint.List(value =
        {
                @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class,
                        UpdateGroup.class}, payload = Severity.Error.class),

                @UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {CreateGroup.class,
                        UpdateGroup.class}, payload = Severity.Error.class)
        })

public class ReasonForFollowUp extends CodeValueBaseEntity {
    // Both flags default to true only on newly constructed objects; a loaded row takes the stored
    // value, which may be null.
    private Boolean isEditable = true;
    private Boolean isDeletable = true;

    @Column(name = "isEditable")
    public Boolean getIsEditable() {
        return isEditable;
    }

    // The getIsEditable/setIsEditable pair makes the property name isEditable, which matches the
    // mapped column.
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
