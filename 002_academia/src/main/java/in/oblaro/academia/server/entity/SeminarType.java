/*
 * Maps the seminar_type table as an audited code-value entity that adds no fields of its own, with
 * history in seminar_type_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("seminar_type_history")
@Entity
@Table(name = "seminar_type")
@SequenceGenerator(name = "generator", sequenceName = "seminar_type_seq")
public class SeminarType extends CodeValueBaseEntity {

}
