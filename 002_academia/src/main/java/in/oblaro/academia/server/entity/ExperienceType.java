/*
 * Code/value lookup entity stored in experience_types that inherits all its columns from
 * CodeValueBaseEntity, with Envers history kept in experience_types_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "experience_types_history")
@Entity
@Table(name = "experience_types")
@SequenceGenerator(name = "generator", sequenceName = "experience_types_seq")
public class ExperienceType extends CodeValueBaseEntity {

}
