/*
 * Defines a code/value lookup entry stored in user_usage_email_internal, with Envers history in
 * user_usage_email_internal_history. The class adds no fields, so every column comes from
 * CodeValueBaseEntity.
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
@AuditTable(value = "user_usage_email_internal_history")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "user_usage_email_internal_seq")
@Table(name = "user_usage_email_internal")
@UniqueFieldConstraint.List({
	// Two separate constraints are declared, one on code and one on value. Both apply to the
	// create and update validation groups, and each reports its own message key at Severity.Error.
	@UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class,UpdateGroup.class}, payload = Severity.Error.class ),
	@UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = { CreateGroup.class,UpdateGroup.class }, payload = Severity.Error.class )
})
public class UserUsageEmailInternal extends CodeValueBaseEntity{

}
