/*
 * Audited code/value lookup entity for visit statuses, stored in sg_visit_status with history in
 * sg_visit_status_history. Its item code and item value must each be unique on create and update,
 * and it carries the same two Boolean flags as the other visitor lookups, both starting as true.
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
@AuditTable(value = "sg_visit_status_history")
@Entity
@Table(name = "sg_visit_status")
@SequenceGenerator(name = "generator", sequenceName = "sg_visit_status_seq")
@UniqueFieldConstraint.List({
    // The two constraints are checked independently, so a new status fails validation with Error
    // severity if either its code or its value already exists.
    @UniqueFieldConstraint(properties = {"itemCode"}, message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
    @UniqueFieldConstraint(properties = {"itemValue"}, message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class SGVisitStatus extends CodeValueBaseEntity {
    private Boolean whetherDeleted=true;
    private Boolean isEditable=true;
    
    // The whetherDeleted property is stored in the isDeletable column.
    @Column(name = "isDeletable")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }
    @Column(name = "isEditable")
    public Boolean getIsEditable() {
        return isEditable;
    }
    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }
}
