/*
 * Code-value lookup adding no columns to CodeValueBaseEntity, audited into
 * host_identifier_history; validation on create and update rejects a duplicate itemCode with
 * message key item_code_notunique at error severity.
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
@AuditTable("host_identifier_history")
@Entity
@Table(name = "host_identifier")
@SequenceGenerator(name="generator", sequenceName="host_identifier_seq")
@UniqueFieldConstraint(
		properties = {"itemCode"}, message = "item_code_notunique",
		groups = {CreateGroup.class, UpdateGroup.class},
		payload = Severity.Error.class
		)
public class HostIdentifier extends CodeValueBaseEntity {

}
