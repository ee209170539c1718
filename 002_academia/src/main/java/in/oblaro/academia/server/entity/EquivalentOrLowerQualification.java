/*
 * Maps the equivalent-or-lower qualification lookup table, audited through Envers. Every field
 * comes from CodeValueBaseEntity, and this class only names the table, its history table and its
 * id sequence.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("equivalent_or_lower_qualification_history")
@Entity
@Table(name = "equivalent_or_lower_qualification")
@SequenceGenerator(name = "generator", sequenceName = "equivalent_or_lower_qualification_seq")
public class EquivalentOrLowerQualification extends CodeValueBaseEntity {

}
