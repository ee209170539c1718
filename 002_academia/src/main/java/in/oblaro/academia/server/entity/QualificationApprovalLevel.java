/*
 * Lookup of code/value pairs kept in qualification_approval_level, with its own sequence and an
 * Envers history table; it adds nothing beyond CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "qualification_approval_level_history")
@Entity
@Table(name = "qualification_approval_level")
@SequenceGenerator(name = "generator", sequenceName = "qualification_approval_level_seq")
public class QualificationApprovalLevel extends CodeValueBaseEntity {

}
