/*
 * Lookup entity for thesis approval statuses, holding only the code and value inherited from
 * CodeValueBaseEntity; Envers writes each revision into thesis_approval_status_history.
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
@AuditTable(value = "thesis_approval_status_history")
@Entity
@Table(name = "thesis_approval_status")
@SequenceGenerator(name = "generator", sequenceName = "thesis_approval_status_seq")
@UniqueFieldConstraint.List({
		// A separate constraint is declared for code and for value, each with its own message key.
		// Both apply in the create and update validation groups and carry the Error severity
		// payload.
		@UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class ThesisApprovalStatus extends CodeValueBaseEntity{
}
