package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of the types of program outcomes (code and value).
 */
@Audited
@AuditTable("program_out_comes_type_history")
@Entity
@Table(name = "program_out_comes_type")
@SequenceGenerator(name = "generator", sequenceName = "program_out_comes_type_seq")
public class ProgramOutComesType extends CodeValueBaseEntity {

}
