/*
 * Maps the exam_result_status lookup table, with ids from exam_result_status_seq and changes
 * audited into exam_result_status_history. It adds nothing to CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="exam_result_status_history")
@Entity
@Table(name = "exam_result_status")
@SequenceGenerator(name="generator", sequenceName = "exam_result_status_seq")
public class ExamResultStatus extends CodeValueBaseEntity{

}
