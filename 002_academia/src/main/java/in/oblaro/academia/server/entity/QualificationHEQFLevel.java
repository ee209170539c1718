/*
 * Code/value lookup persisted in qualification_heqf_level with its own sequence; Envers records
 * every change in qualification_heqf_level_history, and all columns are inherited.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "qualification_heqf_level_history")
@Entity
@Table(name = "qualification_heqf_level")
@SequenceGenerator(name = "generator", sequenceName = "qualification_heqf_level_seq")
public class QualificationHEQFLevel extends CodeValueBaseEntity {

}
