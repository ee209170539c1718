/*
 * Code/value lookup for current grades, stored in current_grade with audit history, that adds a
 * code and a value in another language. In both the create and update validation groups it rejects
 * a grade whose code already exists (item_code_notunique) or whose value already exists
 * (item_value_notunique), both at error severity.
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
@AuditTable("current_grade_history")
@Entity
@Table(name = "current_grade")
@SequenceGenerator(name = "generator", sequenceName = "current_grade_seq")
@UniqueFieldConstraint.List(value = {
@UniqueFieldConstraint(properties="code",message="item_code_notunique",groups = {CreateGroup.class, UpdateGroup.class},payload=Severity.Error.class),
@UniqueFieldConstraint(properties="value",message="item_value_notunique",groups = {CreateGroup.class, UpdateGroup.class},payload=Severity.Error.class)
		})
public class CurrentGrade extends CodeValueBaseEntity {
	
	// The alternate-language code and value carry no uniqueness check, unlike code and value
	// themselves.
	private String 							itemCodeOtherLanguage;
	private String							itemValueOtherLanguage;
	
	// Both column names are given explicitly and match the property names exactly.
	@Column(name="itemCodeOtherLanguage")
	public String getItemCodeOtherLanguage() {
		return itemCodeOtherLanguage;
	}
	public void setItemCodeOtherLanguage(String itemCodeOtherLanguage) {
		this.itemCodeOtherLanguage = itemCodeOtherLanguage;
	}
	@Column(name="itemValueOtherLanguage")
	public String getItemValueOtherLanguage() {
		return itemValueOtherLanguage;
	}
	public void setItemValueOtherLanguage(String itemValueOtherLanguage) {
		this.itemValueOtherLanguage = itemValueOtherLanguage;
	}

}
