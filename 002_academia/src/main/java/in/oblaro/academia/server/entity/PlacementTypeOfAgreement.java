/*
 * Persists a code and value pair in placement_type_of_agreement, with Envers recording revisions
 * in the matching history table. Neither field carries @Column, so each maps to a column named
 * after its property.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 *         <h1>PlacementTypeOfAgreement</h1>
 *
 */
@Audited
@AuditTable(value = "placement_type_of_agreement_history")
@Entity
@Table(name = "placement_type_of_agreement")
@SequenceGenerator(name = "generator", sequenceName = "placement_type_of_agreement_seq")
@UniqueFieldConstraint.List({
		// These are two separate constraints, one per property, so itemCode and itemValue must
		// each be unique on their own rather than as a combined pair. Both are checked under the
		// create and update validation groups and are reported with Error severity under their own
		// message keys.
		@UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", groups = {
				CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique", groups = {
				CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class) })
public class PlacementTypeOfAgreement extends BaseEntity {

	private String itemCode;
	private String itemValue;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

}
