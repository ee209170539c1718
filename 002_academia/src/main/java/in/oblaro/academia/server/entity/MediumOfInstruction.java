/*
 * Maps medium_of_instruction as a CodeValueBaseEntity with no fields of its own, audits changes
 * into medium_of_instruction_history and declares the sequence medium_of_instruction_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "medium_of_instruction")
@AuditTable(value = "medium_of_instruction_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "medium_of_instruction_seq")
public class MediumOfInstruction extends CodeValueBaseEntity {

}
