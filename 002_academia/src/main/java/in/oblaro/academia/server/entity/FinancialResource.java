/*
 * Audited code/value lookup entity whose persistent state comes wholly from CodeValueBaseEntity;
 * it adds only its own table, history table and sequence.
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

@Audited
@AuditTable("financial_resource_history")
@Entity
@Table(name = "financial_resource")
@SequenceGenerator(name = "generator", sequenceName = "financial_resource_seq")
@UniqueFieldConstraint.List({
		@UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class,
				UpdateGroup.class}, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {CreateGroup.class,
				UpdateGroup.class}, payload = Severity.Error.class) })
public class FinancialResource extends CodeValueBaseEntity {

}
