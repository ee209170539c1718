/*
 * A code/value lookup entity with no fields of its own; everything is inherited from
 * CodeValueBaseEntity. Its class-level annotations declare separate uniqueness constraints on code
 * and on value, checked in both the create and update validation groups with an error severity
 * payload, and changes are audited into diet_preference_history.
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
@AuditTable(value = "diet_preference_history")
@Entity
@Table(name = "diet_preference")
@SequenceGenerator(name = "generator", sequenceName = "thesis_approval_body_seq")
@UniqueFieldConstraint.List({ @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {
		CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class }),
		@UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = { Severity.Error.class }) })
public class DietPreference extends CodeValueBaseEntity {

}
