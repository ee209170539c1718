/*
 * Declares an audited code-value table for program phases, with its own history table and
 * sequence, and adds no fields beyond those CodeValueBaseEntity supplies.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_phase_history")
@Entity
@Table(name = "program_phase")
@SequenceGenerator(name = "generator", sequenceName = "program_phase_seq")
public class ProgramPhase extends CodeValueBaseEntity {

}
