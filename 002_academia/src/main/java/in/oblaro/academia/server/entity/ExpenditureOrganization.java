/*
 * Stores a code/value pair in expenditure_organization_csm, audited into its history table, using
 * its own itemCode and itemValue columns instead of a shared code/value base class. Both columns
 * are required and capped at 255 characters. Each is declared unique on create and update
 * validation, with separate messages for a duplicate code and a duplicate value.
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
@Table(name = "expenditure_organization_csm")
@SequenceGenerator(name = "generator", sequenceName = "expenditure_organization_csm_seq")
@AuditTable(value = "expenditure_organization_csm_history")
@Audited
@UniqueFieldConstraint.List({
	@UniqueFieldConstraint(
			properties = {"itemCode"},
			message = "item_code_notunique",
			groups = {CreateGroup.class, UpdateGroup.class},
			payload = Severity.Error.class
	),
	@UniqueFieldConstraint(
			properties = {"itemValue"},
			message = "item_value_notunique",
			groups = {CreateGroup.class, UpdateGroup.class},
			payload = Severity.Error.class
	)
})

public class ExpenditureOrganization extends BaseEntity {
	public String itemCode;
	
	public String itemValue;


	// nullable = false makes the database reject a row whose code is null. The uniqueness
	// constraint above names the property itemCode, so renaming this getter's property also means
	// updating that constraint, and the same holds for itemValue.
	@Column(name = "itemCode", length = 255, nullable = false)
	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	@Column(name = "itemValue", length = 255, nullable = false)
	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

}
