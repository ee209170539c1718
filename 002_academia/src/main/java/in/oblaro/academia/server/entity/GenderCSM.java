/*
 * GenderCSM is a code/value lookup entity stored in the gender table. It inherits its code and
 * value from CodeValueBaseEntity and adds deletable and editable flags plus other-language copies
 * of the code and value. Uniqueness of the code and of the value is checked on create and update,
 * and changes are audited into gender_history.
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

@Entity
@Table(name = "gender")
@SequenceGenerator(name = "generator", sequenceName = "gender_seq")
@AuditTable("gender_history")
@Audited
@UniqueFieldConstraint.List({
	    // Both checks run in the create and update validation groups, and each failure carries the
	    // Error severity payload. The property names itemCode and itemValue must match properties
	    // that exist on this class or on its base class.
	    @UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class},
	            payload = Severity.Error.class),
	    @UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class},
	            payload = Severity.Error.class)
	})
public class GenderCSM extends CodeValueBaseEntity {

	// Both flags default to true for a new entry.
	private Boolean whetherDeleted = true;
	private Boolean isEditable = true;
	// Both other-language fields have no default and stay null until they are set.
	private String itemCodeOtherLanguage;
	private String itemValueOtherLanguage;

	// The property is named whetherDeleted, but it is stored in the isDeletable column.
	@Column(name = "isDeletable")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	@Column(name = "isEditable")
	public Boolean getIsEditable() {
		return isEditable;
	}

	@Column(name = "itemCodeOtherLanguage")
	public String getItemCodeOtherLanguage() {
		return itemCodeOtherLanguage;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

	public void setItemCodeOtherLanguage(String itemCodeOtherLanguage) {
		this.itemCodeOtherLanguage = itemCodeOtherLanguage;
	}

	@Column(name = "itemValueOtherLanguage")
	public String getItemValueOtherLanguage() {
		return itemValueOtherLanguage;
	}

	public void setItemValueOtherLanguage(String itemValueOtherLanguage) {
		this.itemValueOtherLanguage = itemValueOtherLanguage;
	}
}
