/*
 * Maps a review parameter as a code-value entry in review_parameter, audited into
 * review_parameter_history, with no fields of its own.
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
@AuditTable(value = "review_parameter_history")
@Entity
@Table(name = "review_parameter")
@SequenceGenerator(name = "generator", sequenceName = "review_parameter_seq")
@UniqueFieldConstraint.List({
		// Declares that code must be unique in both the create and the update validation groups,
		// reporting item_code_notunique at error severity.
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class ReviewParameter extends CodeValueBaseEntity {
}
