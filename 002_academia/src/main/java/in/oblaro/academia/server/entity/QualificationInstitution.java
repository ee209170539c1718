/*
 * Lookup entity holding code/value pairs in qualification_institution, audited into its history
 * table and keyed from qualification_institution_seq, with no fields beyond CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "qualification_institution_history")
@Entity
@Table(name = "qualification_institution")
@SequenceGenerator(name = "generator", sequenceName = "qualification_institution_seq")
public class QualificationInstitution extends CodeValueBaseEntity {

}
