/*
 * Maps an internal administrator entry as a code/value record with two flags, isDeletable and
 * isEditable, both true on a new instance. Validation rejects a duplicate code or value on create
 * and update, and Envers records each change in internal_administrator_history.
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
@AuditTable("internal_administrator_history")
@Entity
@Table(name = "internal_administrator")
@SequenceGenerator(name = "generator", sequenceName = "internal_administrator_seq")
@UniqueFieldConstraint.List({
		// The two constraints are checked separately, so a row fails if either its code or its
		// value is already taken, and it reports item_code_notunique or item_value_notunique at
		// Error severity.
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique",groups = { CreateGroup.class,
			UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "value" }, message = "item_value_notunique", groups = { CreateGroup.class,
			UpdateGroup.class }, payload = Severity.Error.class)})
public class InternalAdministrator extends CodeValueBaseEntity {
	
	private Boolean whetherDeleted=true;
	private Boolean isEditable=true;

	// Property whetherDeleted is stored in column isDeletable. A loaded row replaces the true
	// default with the column's value, which can be null.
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
