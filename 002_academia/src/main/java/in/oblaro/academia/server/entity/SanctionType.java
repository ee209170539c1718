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
 * JPA entity representing a sanction type. It inherits the properties
 * {@code code} and {@code value} from its super class and applies the following
 * validations on them. <br>
 * <b>1. Uniqueness Constraint</b>
 * <ul>
 *     <li>Each type should have unique code</li>
 *     <li>Each type should have unique value</li>
 * </ul>
 */
@Audited
@AuditTable(value = "sanction_type_history")
@Entity
@Table(name = "sanction_type")
@SequenceGenerator(name = "generator", sequenceName = "sanction_type_seq")
@UniqueFieldConstraint.List(value = {
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "value" }, message = "item_value_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class) })
public class SanctionType extends CodeValueBaseEntity {

}
