/*
 * Maps a faculty type lookup row on top of a code/value base class, with Envers history in
 * faculty_type_history. It adds two flags, and both default to true on every newly constructed
 * instance.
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
@AuditTable("faculty_type_history")
@Entity
@Table(name = "faculty_type")
@SequenceGenerator(name = "generator", sequenceName = "faculty_type_seq")
@UniqueFieldConstraint.List({
        @UniqueFieldConstraint(properties = "code",
                message = "item_code_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = "value",
                message = "item_value_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class),

})
public class FacultyTypeCSM extends CodeValueBaseEntity{

    private Boolean whetherDeleted =true;
    private Boolean isEditable =true;

    // The whetherDeleted property is stored in the isDeletable column. Its true default holds only
    // until a loaded row overwrites it through the setter.
    @Column(name = "isDeletable")
    public Boolean getWhetherDeleted() {
        return this.whetherDeleted;
    }

    @Column(name = "isEditable")
    public Boolean getIsEditable() {
        return this.isEditable;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }
}
