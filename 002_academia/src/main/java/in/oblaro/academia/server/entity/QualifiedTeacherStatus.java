/*
 * Lookup entity holding code/value pairs in qualified_teacher_status, with ids from its own
 * sequence and every change recorded in qualified_teacher_status_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "qualified_teacher_status_history")
@Entity
@Table(name = "qualified_teacher_status")
@SequenceGenerator(name = "generator", sequenceName = "qualified_teacher_status_seq")
public class QualifiedTeacherStatus extends CodeValueBaseEntity {

}
