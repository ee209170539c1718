/*
 * Code-value lookup entity for research activities, stored in research_activity, with Envers
 * revisions in research_activity_history and ids taken from research_activity_seq. Its class-level
 * constraints reject an itemCode or itemValue that another row already uses. Both checks run in
 * the create and update validation groups and report with Error severity. It adds two flags to the
 * inherited code and value fields.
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
@Entity
@AuditTable(value = "research_activity_history")
@Table(name = "research_activity")
@SequenceGenerator(name = "generator", sequenceName = "research_activity_seq")
@UniqueFieldConstraint.List({
    @UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", groups = { CreateGroup.class,
	    UpdateGroup.class }, payload = Severity.Error.class),
    @UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique", groups = { CreateGroup.class,
	    UpdateGroup.class }, payload = Severity.Error.class) })
public class ResearchActivityCSM extends CodeValueBaseEntity {

    // A new instance starts with this flag true. The getter stores it in the isDeletable column,
    // not in a column named after the field.
    private Boolean whetherDeleted = true;
    private Boolean isEditable = true;

    public ResearchActivityCSM() {
	super();
    }

    @Column(name = "isDeletable")
    public Boolean getWhetherDeleted() {
	return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
	this.whetherDeleted = whetherDeleted;
    }

    @Column(name = "isEditable")
    public Boolean getIsEditable() {
	return isEditable;
    }

    public void setIsEditable(Boolean isEditable) {
	this.isEditable = isEditable;
    }
}
