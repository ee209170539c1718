/*
 * Declares a code-value lookup entity with no fields of its own; it only gives the inherited
 * mapping its own table, sequence and Envers history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("conference_journal_type_history")
@Entity
@Table(name = "conference_journal_type")
@SequenceGenerator(name = "generator", sequenceName = "conference_journal_type_seq")
public class ConferenceJournalType extends CodeValueBaseEntity  {
    
}
