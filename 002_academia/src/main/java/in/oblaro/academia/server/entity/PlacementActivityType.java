/*
 * Declares a code-value lookup entity with its own table, id sequence and Envers history table,
 * whose code and value must each be unique.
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

//Added @UniqueFieldConstraint.List for code & value property unique constraint 
@UniqueFieldConstraint.List({
	// Both checks apply only when validation runs with the create or update group, report at error
	// severity, and name message keys rather than text; code and value are not declared here, so
	// they come from CodeValueBaseEntity.
	@UniqueFieldConstraint(properties={"code"}, message="item_code_notunique", groups= {CreateGroup.class, UpdateGroup.class}, payload=Severity.Error.class),
	@UniqueFieldConstraint(properties={"value"}, message="item_value_notunique", groups= {CreateGroup.class, UpdateGroup.class}, payload=Severity.Error.class)
})
@Audited
@AuditTable("placement_activitytype_csm_history")
@Entity
@Table(name="placement_activitytype_csm")
@SequenceGenerator(name = "generator", sequenceName = "placement_activitytype_csm_seq")
public class PlacementActivityType extends CodeValueBaseEntity {

}
