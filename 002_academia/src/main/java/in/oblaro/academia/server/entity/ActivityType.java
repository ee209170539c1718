/*
 * Audited code/value entity in activity_type; it declares no fields or rules, so all its state and
 * checks come from CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("activity_type_history")
@Entity
@Table(name = "activity_type")
@SequenceGenerator(name = "generator", sequenceName = "activity_type_seq")
public class ActivityType extends CodeValueBaseEntity {
}
