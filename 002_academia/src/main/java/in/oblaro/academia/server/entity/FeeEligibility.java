/*
 * Entity for table fee_eligibility, audited into fee_eligibility_history with ids from
 * fee_eligibility_seq; it adds no fields, so every column comes from CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("fee_eligibility_history")
@Entity
@Table(name = "fee_eligibility")
@SequenceGenerator(name = "generator", sequenceName = "fee_eligibility_seq")
public class FeeEligibility extends CodeValueBaseEntity {

}
