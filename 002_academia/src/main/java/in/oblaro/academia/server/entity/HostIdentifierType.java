/*
 * Code-value lookup with only the CodeValueBaseEntity columns, audited into
 * host_identifier_type_history; both create and update validation reject a repeated itemCode,
 * reporting item_code_notunique as an error.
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
@AuditTable("host_identifier_type_history")
@Entity
@Table(name = "host_identifier_type")
@SequenceGenerator(name="generator", sequenceName="host_identifier_type_seq")
@UniqueFieldConstraint(
		properties = {"itemCode"}, message = "item_code_notunique",
		groups = {CreateGroup.class, UpdateGroup.class},
		payload = Severity.Error.class
		)
public class HostIdentifierType extends CodeValueBaseEntity {

}
