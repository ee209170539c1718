/*
 * Code-and-value lookup rows for complaint types, kept in complaint_types with envers history and
 * a dedicated sequence.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.CodeValueBaseEntity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("complaint_types_history")
@Entity
@Table(name = "complaint_types")
@SequenceGenerator(name = "generator", sequenceName = "complaint_types_seq")
public class ComplaintType extends CodeValueBaseEntity {

}
