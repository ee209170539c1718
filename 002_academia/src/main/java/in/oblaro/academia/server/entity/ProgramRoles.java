/*
 * Declares the audited program roles code-value table and attaches a uniqueness rule on the code
 * property, reported as an error under the item_code_notunique message.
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
@AuditTable(value = "program_roles_history")
@Entity
@Table(name = "program_roles")
@SequenceGenerator(name = "generator", sequenceName = "program_roles_seq")
@UniqueFieldConstraint.List(
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class))
public class ProgramRoles extends CodeValueBaseEntity {

}
