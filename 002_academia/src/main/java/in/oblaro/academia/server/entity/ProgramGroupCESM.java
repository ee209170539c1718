/*
 * Adds no fields to CodeValueBaseEntity. It only gives those inherited columns their own table
 * program_group_cesm, their own sequence and an Envers history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_group_cesm_history")
@Entity
@Table(name = "program_group_cesm")
@SequenceGenerator(name="generator", sequenceName = "program_group_cesm_seq")
public class ProgramGroupCESM extends CodeValueBaseEntity{

	
}
