/*
 * Audited code/value entity in activity_duration_type that adds no state beyond
 * CodeValueBaseEntity, only a validation rule.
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

/**
 * Class-level constraint on the inherited itemCode property, run only in the create and update
 * groups; a violation carries key item_code_notunique with the Error payload.
 */
@Audited
@AuditTable("activity_duration_type_history")
@Entity
@Table(name = "activity_duration_type")
@SequenceGenerator(name = "generator", sequenceName = "activity_duration_type_seq")
@UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", groups = { CreateGroup.class,
		UpdateGroup.class }, payload = Severity.Error.class)
public class ActivityDurationType extends CodeValueBaseEntity {
}
