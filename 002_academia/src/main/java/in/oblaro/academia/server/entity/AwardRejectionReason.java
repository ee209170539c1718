/*
 * Audited JPA entity for award rejection reasons that adds no fields, taking every column from
 * CodeValueBaseEntity and naming only its table, history table and sequence.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@Table(name = "award_rejection_reason")
@AuditTable(value = "award_rejection_reason_history")
@SequenceGenerator(name = "generator", sequenceName = "award_rejection_reason_seq")
public class AwardRejectionReason extends CodeValueBaseEntity {

}
