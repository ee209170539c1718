/*
 * A code and value lookup for kinds of committee, adding nothing to CodeValueBaseEntity beyond its
 * table, its sequence, Envers history in committee_type_history and two uniqueness constraints.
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
@AuditTable("committee_type_history")
@Entity
@Table(name = "committee_type")
@SequenceGenerator(name = "generator", sequenceName = "committee_type_seq")
@UniqueFieldConstraint.List({
		// Two separate constraints, one on code and one on value, rather than one on the pair.
		// Each applies in both the create and update validation groups and is reported with Error
		// severity under its own message key.
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "value" }, message = "item_value_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class) })
public class CommitteeType extends CodeValueBaseEntity {
}
