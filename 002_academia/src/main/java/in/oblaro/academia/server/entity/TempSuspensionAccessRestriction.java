/*
 * Code/value lookup entity stored in temp_suspen_access_restriction, with no fields of its own
 * beyond the inherited code and value, audited into its history table.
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

@Entity
@Table(name = "temp_suspen_access_restriction")
@UniqueFieldConstraint.List({
	@UniqueFieldConstraint(properties = "code", message = "item_code_notunique",
			groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
	@UniqueFieldConstraint(properties = "value", message = "item_value_notunique",
			groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
@SequenceGenerator(name = "generator", sequenceName = "temp_suspen_access_restriction_seq")
@AuditTable(value = "temp_suspen_access_restriction_history")
@Audited
public class TempSuspensionAccessRestriction extends CodeValueBaseEntity { }
