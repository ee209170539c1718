/*
 * Code-value lookup for program withdrawal reasons, stored in program_withdrawal_reasons with
 * Envers history. Its fields come from CodeValueBaseEntity, and ProgramWithdrawal refers to it
 * through reasonId.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("program_withdrawal_reasons_history")
@Entity
@Table(name="program_withdrawal_reasons")
@SequenceGenerator(name = "generator", sequenceName = "program_withdrawal_reasons_seq")
public class ProgramWithdrawalReason extends CodeValueBaseEntity {

}
