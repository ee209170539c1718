/*
 * Persists one marital status code-value entry with a deletion flag, an editing flag and a label
 * in another language, and audits it into marital_status_history.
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

/**
 * itemCode and itemValue are checked for uniqueness separately, each in both the create and update
 * validation groups, and failures report item_code_notunique or item_value_notunique at Error
 * severity.
 */
@Audited
@AuditTable("marital_status_history")
@Entity
@Table(name = "marital_status")
@SequenceGenerator(name = "generator", sequenceName = "marital_status_seq")
@UniqueFieldConstraint.List({@UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique",
        groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class), @UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique",
        groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)})
public class MaritalStatusCSM extends CodeValueBaseEntity {
	
    // Both flags start as true on new instances, so a new row stores true in isDeletable and
    // isEditable unless a caller changes them, and the setters still accept null.
    private Boolean whetherDeleted = Boolean.valueOf(true);
    private Boolean isEditable = Boolean.valueOf(true);
	private String itemValueInOtherLanguage;

    // The whetherDeleted property is stored in the column isDeletable, so native queries must use
    // that column name and not the property name.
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

	@Column(name="itemValueInOtherLanguage")
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}
}
