/*
 * Code/value lookup kept in qualification_major, with ids from qualification_major_seq and history
 * in qualification_major_history; it adds no columns of its own.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "qualification_major_history")
@Entity
@Table(name = "qualification_major")
@SequenceGenerator(name = "generator", sequenceName = "qualification_major_seq")
public class QualificationMajor extends CodeValueBaseEntity {

}
