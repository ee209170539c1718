/*
 * Audited T-shirt size lookup entity with no state of its own. All it adds is two uniqueness
 * rules, one for code and one for value.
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
@AuditTable(value = "csm_tshirt_size_history")
@Entity
@Table(name = "csm_tshirt_size")
@SequenceGenerator(name = "generator", sequenceName = "csm_tshirt_size_seq")
@UniqueFieldConstraint.List({
	// These are two separate constraints rather than one over both properties. Each applies only
	// under CreateGroup or UpdateGroup at error severity, and both report the same message key.
	@UniqueFieldConstraint(
		properties = "code",
		message = "type_code_notunique",
		groups = {CreateGroup.class, UpdateGroup.class},
		payload = Severity.Error.class
	),
	@UniqueFieldConstraint(
		properties = "value",
		message = "type_code_notunique",
		groups = {CreateGroup.class, UpdateGroup.class},
		payload = Severity.Error.class
	)
})
public class CsmTshirtSize extends CodeValueBaseEntity{

}
