/*
 * Defines transfer reasons as a code/value lookup entity with no fields of its own, and keeps
 * Envers history in transfer_reasons_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "transfer_reasons_history")
@Entity
@Table(name = "transfer_reasons")
@SequenceGenerator(name = "generator", sequenceName = "transfer_reasons_seq")
public class TransferReason extends CodeValueBaseEntity {
}
