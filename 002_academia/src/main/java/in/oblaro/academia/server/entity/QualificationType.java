/*
 * Code/value lookup persisted in qualification_type, with its own sequence and audited history
 * table, and nothing declared beyond CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "qualification_type_history")
@Entity
@Table(name = "qualification_type")
@SequenceGenerator(name = "generator", sequenceName = "qualification_type_seq")
public class QualificationType extends CodeValueBaseEntity {

}
