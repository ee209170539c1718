/*
 * Declares a lookup entity stored in partner_institution that takes all of its code and value
 * columns from CodeValueBaseEntity and adds no fields of its own. Envers writes each change to
 * partner_institution_history, and ids come from partner_institution_seq.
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
@AuditTable(value = "partner_institution_history")
@Entity
@Table(name = "partner_institution")
@SequenceGenerator(name = "generator", sequenceName = "partner_institution_seq")
@UniqueFieldConstraint.List({
		// Both uniqueness checks run only when validation is invoked with CreateGroup or
		// UpdateGroup, and each reports its own message key with an Error severity payload.
		@UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class) })
public class PartnerInstitution extends CodeValueBaseEntity {

}
