/*
 * Maps misconduct_type as a CodeValueBaseEntity with no fields of its own, audited into
 * misconduct_type_history.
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
 * Declares code and value unique on create and update. A clash yields the same message keys that
 * MerchantItemCode uses, item_code_notunique and item_value_notunique.
 */
@Entity
@Table(name = "misconduct_type")
@AuditTable(value = "misconduct_type_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "misconduct_type_seq")
@UniqueFieldConstraint.List({
		@UniqueFieldConstraint(properties = {
				"code" }, message = "item_code_notunique", groups = { CreateGroup.class,
						UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = {
				"value" }, message = "item_value_notunique", groups = { CreateGroup.class,
						UpdateGroup.class }, payload = Severity.Error.class) })
public class MisconductType extends CodeValueBaseEntity {

}
