/*
 * Lookup entity of code/value pairs for the qualification_name table, audited by Envers and
 * numbered from its own sequence, with every field inherited.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "qualification_name_history")
@Entity
@Table(name = "qualification_name")
@SequenceGenerator(name = "generator", sequenceName = "qualification_name_seq")
public class QualificationName extends CodeValueBaseEntity {

}
