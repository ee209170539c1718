/*
 * GraduationCeremony adds no fields: all its state comes from CodeValueBaseEntity. It only sets
 * the table, history table and id sequence.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("graduation_ceremony_history")
@Entity
@Table(name = "graduation_ceremony")
@SequenceGenerator(name = "generator", sequenceName = "graduation_ceremony_seq")
public class GraduationCeremony extends CodeValueBaseEntity {

}
