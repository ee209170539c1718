/*
 * Maps hr_leave_document_master using only the fields inherited from CodeValueBaseEntity, with
 * Envers history; HrLeaveTypeDocument rows reference it by foreign key.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hr_leave_document_master_history")
@Entity
@Table(name = "hr_leave_document_master")
@SequenceGenerator(name = "generator", sequenceName = "hr_leave_document_master_seq")
public class HrLeaveDocumentMaster extends CodeValueBaseEntity{

}
