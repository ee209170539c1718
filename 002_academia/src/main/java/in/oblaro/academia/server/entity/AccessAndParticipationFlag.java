/*
 * Audited code-value entity for access_and_participation_flag with no fields of its own. All its
 * columns come from CodeValueBaseEntity, and it has its own table, history table and sequence.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "access_and_participation_flag_history")
@Entity
@Table(name = "access_and_participation_flag")
@SequenceGenerator(name = "generator",sequenceName = "access_and_participation_flag_seq")
public class AccessAndParticipationFlag extends CodeValueBaseEntity{

}
