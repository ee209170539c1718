/*
 * Maps a result status as a code-value entry in result_status, audited into result_status_history,
 * with ids from result_status_seq and no fields of its own.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "result_status_history")
@Entity
@Table(name = "result_status")
@SequenceGenerator(name="generator", sequenceName ="result_status_seq")
public class ResultStatus extends CodeValueBaseEntity {
}
