/*
 * Maps a code-value row in incoming_exchange with Envers history in incoming_exchange_history; it
 * adds no fields to CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("incoming_exchange_history")
@Entity
@Table(name="incoming_exchange")
@SequenceGenerator(name = "generator", sequenceName = "incoming_exchange_seq")
public class IncomingExchange extends CodeValueBaseEntity {

}
