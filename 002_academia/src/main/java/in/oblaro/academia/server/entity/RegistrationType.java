/*
 * Code and value lookup for registration types that declares no fields of its own, so every column
 * comes from CodeValueBaseEntity. Changes are audited into registration_type_history.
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
@AuditTable("registration_type_history")
@Entity
@Table(name = "registration_type")
@SequenceGenerator(name = "generator", sequenceName = "registration_type_seq")
@UniqueFieldConstraint.List({
		// Both checks run in the create and update validation groups with Error severity. They
		// reject a second row with the same code or the same value, and report message keys such
		// as registrationtype_code_notunique.
		@UniqueFieldConstraint(properties = "code", message = "registrationtype_code_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "value", message = "registrationtype_name_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class RegistrationType extends CodeValueBaseEntity {

}
