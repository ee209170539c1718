/*
 * Code/value lookup entity stored in lession_planning_type and audited into
 * lession_planning_type_history. It adds no fields to CodeValueBaseEntity, only a class-level rule
 * that its code property must be unique.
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
@AuditTable("lession_planning_type_history")
@Entity
@Table(name = "lession_planning_type")
@SequenceGenerator(name = "generator", sequenceName = "lession_planning_type_seq")
@UniqueFieldConstraint.List({
	// Checked in both the create and the update groups; a duplicate code reports the message key
	// type_code_notunique at Error severity.
	@UniqueFieldConstraint(
			properties = "code",
			message = "type_code_notunique",
			groups = { CreateGroup.class, UpdateGroup.class },
			payload = Severity.Error.class)	
})
public class LessionPlanningType extends in.oblaro.academia.server.entity.CodeValueBaseEntity {
	
}
