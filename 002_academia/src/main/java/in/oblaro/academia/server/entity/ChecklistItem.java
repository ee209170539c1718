/*
 * Maps an item of checklist_items, audited to checklist_items_history. It inherits its code from
 * CodeValueBaseEntity and declares unique-value checks on the code and value properties. The
 * checks run in the create and update validation groups, and each reports its own message key at
 * error severity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "checklist_items_history")
@Entity
@Table(name = "checklist_items")
@SequenceGenerator(name = "generator", sequenceName = "checklist_items_seq")
@UniqueFieldConstraint.List({
        @UniqueFieldConstraint(properties = {"code"}, message = "checklist_code_notunique", groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = {"value"}, message = "checklist_value_notunique", groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class)
})
public class ChecklistItem extends CodeValueBaseEntity {

    // Uses the same two fields as equals, id then code, so equal items always hash alike.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).append(getCode()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ChecklistItem)) {
            return false;
        } else {
            // EqualsBuilder treats two nulls as equal, so two unsaved items, both with a null id
            // and the same code, compare equal. Because the test uses instanceof, a subclass
            // instance can also equal a ChecklistItem.
            return new EqualsBuilder().append(getId(), ((ChecklistItem) obj).getId())
                    .append(getCode(), ((ChecklistItem) obj).getCode()).isEquals();
        }
    }

}
