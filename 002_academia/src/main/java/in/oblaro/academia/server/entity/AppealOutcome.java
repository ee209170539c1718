/*
 * Lookup table of appeal outcomes that AppealDetails points to through appealOutcomeId; the code
 * and value properties come from CodeValueBaseEntity, and Envers records every change in
 * appeal_outcome_history.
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
@Table(name = "appeal_outcome")
@Audited
@AuditTable("appeal_outcome_history")
@SequenceGenerator(name = "generator", sequenceName = "appeal_outcome_seq")
@UniqueFieldConstraint.List({ 
		// Both rules are checked only when CreateGroup or UpdateGroup is validated, and each
		// reports its own message key with Error severity.
		@UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class), })
public class AppealOutcome extends CodeValueBaseEntity {

}
