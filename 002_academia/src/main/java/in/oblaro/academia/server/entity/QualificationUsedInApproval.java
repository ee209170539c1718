/*
 * Code/value lookup stored in qualification_used_in_approval, numbered from the matching sequence
 * and audited into qualification_used_in_approval_history; all of its fields are inherited.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "qualification_used_in_approval_history")
@Entity
@Table(name = "qualification_used_in_approval")
@SequenceGenerator(name = "generator", sequenceName = "qualification_used_in_approval_seq")
public class QualificationUsedInApproval extends CodeValueBaseEntity {

}
